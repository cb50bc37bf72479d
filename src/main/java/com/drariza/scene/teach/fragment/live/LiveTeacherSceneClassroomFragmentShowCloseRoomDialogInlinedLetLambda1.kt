/*
 * Confirm action of the close-room dialog: it reports a "confirm" finish-pop event and asks the
 * fragment to finish and close the room as an initiative close.
 */
package com.drariza.scene.teach.fragment.live

import androidx.lifecycle.lifecycleScope
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.extension.safeLaunch
import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog

/**
 * 关闭房间确定回调
 */
class LiveTeacherSceneClassroomFragmentShowCloseRoomDialogInlinedLetLambda1(private val fragment: LiveTeacherSceneClassroomFragment) :
    DialogDelegate.DialogActionListener {
    override fun onClick(dialog: DialogDelegate) {
        TeachLog.info("showCloseRoomDialog onClick finish live")
        // The report and the close attempt run in a coroutine on the fragment's lifecycle scope;
        // this listener never dismisses the dialog itself.
        fragment.lifecycleScope?.safeLaunch {
            TeachLog.logFinishPop(
                SceneBaseFragment.appLog,
                "confirm"
            )
            fragment.tryFinishAndCloseRoom(
                closeRoomType = CloseRoomType.INITIATIVE_CLOSE
            )
        }
    }
}
