/*
 * Dialog action for the cancel choice of the close-room prompt: it logs the click, reports a
 * "cancel" finish-pop event and dismisses the dialog, leaving the room open.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.teach.log.TeachLog

/**
 * 关闭房间取消回调，上报埋点并关闭弹窗
 */
class CloseRoomCancelListener : DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        TeachLog.info("showCloseRoomDialog onClick finish live")
        TeachLog.logFinishPop(
            SceneBaseFragment.appLog,
            "cancel"
        )
        dialog.dismiss()
    }
}
