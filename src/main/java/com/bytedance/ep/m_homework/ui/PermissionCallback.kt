package com.bytedance.ep.m_homework.ui

import com.bytedance.bd.permission.wapper.PermissionListener

/**
 * Runs the callback only on grant; denial is silently ignored.
 */
class PermissionCallback internal constructor(private val onGranted: () -> Unit) : PermissionListener {
    override fun onPermissionsDenied(vararg permissions: String) {}

    override fun onPermissionsGranted(vararg permissions: String) = onGranted()
}
