/*
 * Adapts a Kotlin function to the permission library's callback: the function runs only on grant,
 * and denial does nothing.
 */
package com.bytedance.ep.m_homework.ui


class PermissionCallback internal constructor(private val onGranted: () -> Unit) : com.bytedance.bd.permission.wapper.PermissionCallback {
    override fun onDenied(vararg permissions: String) {}

    override fun onGranted(vararg permissions: String) = onGranted.invoke()
}
