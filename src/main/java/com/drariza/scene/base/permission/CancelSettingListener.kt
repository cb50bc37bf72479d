/*
 * Handles the left, cancel button of the settings dialog built by PermissionHelper: runs the
 * cancel callback if one was given, then dismisses the dialog.
 */
package com.drariza.scene.base.permission

import android.content.Context
import com.drariza.scene.base.dialog.DialogDelegate

internal class CancelSettingListener(
    title: String,
    description: String,
    context: Context,
    private val goSettingCallback: (() -> Unit)?,
    private val cancelCallback: (() -> Unit)?
) : DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        cancelCallback?.invoke()
        dialog.dismiss()
    }
}
