/*
 * Dialog action listener that dismisses the dialog first and only then runs the confirm action.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.dialog.DialogDelegate

class KickOutDialogListener(private val onConfirm: () -> Unit) : DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        dialog.dismiss()
        onConfirm()
    }

}
