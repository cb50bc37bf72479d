/*
 * The callback takes the same three arguments as Activity.onRequestPermissionsResult and stays
 * null until assigned.
 */
package com.ss.android.common.app.permission.callback

/**
 * Holds the callback a permission request reports to; it may be set after the request starts.
 */
internal class PermissionResultHolder {
    var callback: ((Int, Array<String>, IntArray) -> Unit)? = null
}
