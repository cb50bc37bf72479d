/*
 * Callback a PermissionManager request reports to: either granted, or denied with one permission
 * name.
 */
package com.edu.classroom.base.permission

/**
 * Told how a permission request ended: all granted, or the first permission denied.
 */
abstract class PermissionCallback {
    abstract fun onPermissionGranted()

    abstract fun onPermissionDenied(permission: String?)
}
