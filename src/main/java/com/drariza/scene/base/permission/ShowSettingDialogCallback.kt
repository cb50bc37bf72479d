/*
 * Denial handler that PermissionHelper passes along with each permission result. It builds the
 * settings dialog for the never-ask permissions, themed by the activity's theme manager, and shows
 * it through the activity's fragment manager.
 */
package com.drariza.scene.base.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.drariza.scene.base.extension.showDialogSafely
import com.edu.classroom.base.permission.PermissionDeniedHandler
import com.edu.classroom.ui.framework.BaseClassroomActivity

internal class ShowSettingDialogCallback : PermissionDeniedHandler {
    override fun onPermissionDenied(
        context: Context,
        permissionTips: String,
        neverAskPermissions: Array<String>,
        cancelCallback: (() -> Unit)?,
        goSettingCallback: (() -> Unit)?
    ): Boolean {
        // Stays false when the context is not a FragmentActivity, so no dialog is shown. It
        // becomes true once the dialog is handed to showDialogSafely.
        var isHandled = false
        val activity = context as? FragmentActivity
        activity?.let {
            val baseActivity = it as BaseClassroomActivity
            val dialog = PermissionHelper.createSettingDialog(
                context, neverAskPermissions, cancelCallback, goSettingCallback, baseActivity.requireThemeManager()
            )
            showDialogSafely(dialog, baseActivity.supportFragmentManager)
            isHandled = true
        }
        return isHandled
    }
}
