/*
 * Dialog action listener that logs the click, runs the optional callback when one was given, then
 * always dismisses the dialog.
 */
package com.drariza.scene.teach.fragment

import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.teach.log.TeachLog

class LeftClickListener(private val callback: (() -> Unit)?) : DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        TeachLog.debug("setLeftClickListener")
        callback?.invoke()
        dialog.dismiss()
    }

}
