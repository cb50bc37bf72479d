/*
 * Handles the right, go-to-settings button of that dialog: runs the go-setting callback if one was
 * given, then dismisses the dialog afterwards.
 */
package com.drariza.scene.base.permission

import android.content.Context
import com.drariza.scene.base.dialog.DialogDelegate

internal class GoSettingListener(
    title: String,
    description: String,
    context: Context,
    private val goSettingCallback: (() -> Unit)?,
    private val cancelCallback: (() -> Unit)?
) : DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        goSettingCallback?.invoke()
        dialog.dismiss()
    }
}
