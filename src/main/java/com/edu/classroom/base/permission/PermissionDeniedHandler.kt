/*
 * Hook for permissions denied without further prompts; PermissionManager passes them with empty
 * tips and no callbacks, and ignores the returned Boolean.
 */
package com.edu.classroom.base.permission

/**
 * Handles permissions the user denied for good (the system no longer asks): true when handled,
 * e.g. by offering the settings screen.
 */
interface PermissionDeniedHandler {
    fun onPermissionDenied(
        context: android.content.Context,
        permissionTips: String,
        neverAskPermissions: Array<String>,
        cancelCallback: (() -> Unit)?,
        goSettingCallback: (() -> Unit)?
    ): Boolean
}
