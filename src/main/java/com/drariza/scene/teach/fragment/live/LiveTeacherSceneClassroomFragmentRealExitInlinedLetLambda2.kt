/*
 * Last step of a teacher's room exit: it passes the closed-room info to the teach listener,
 * reports the end-teacher event with the close reason and close type, then hands off to the parent
 * fragment's exit with the same close type.
 */
package com.drariza.scene.teach.fragment.live

import com.drariza.scene.base.fragment.SceneBaseFragment
import com.drariza.scene.teach.RoomCloseInfo
import com.drariza.scene.teach.config.RoomConfig
import com.drariza.scene.teach.log.CloseRoomType
import com.drariza.scene.teach.log.TeachLog
import java.util.concurrent.atomic.AtomicReference

/**
 * 退出房间回调，通知监听方并上报埋点
 */
class LiveTeacherSceneClassroomFragmentRealExitInlinedLetLambda2(
    private val roomCloseInfo: AtomicReference<RoomCloseInfo?>,
    private val fragment: LiveTeacherSceneClassroomFragment,
    private val closeRoomType: CloseRoomType
) :
    () -> Unit {
    override fun invoke() {
        // Read null-safely before anything else, so an empty reference gives a null close reason
        // and skips the listener instead of throwing.
        val closeReason = roomCloseInfo.get()?.room_info?.close_reason
        TeachLog.info("onExit callback roomCloseInfo= ${roomCloseInfo.get()}")
        roomCloseInfo.get()?.let { RoomConfig.getTeachListener()?.onRoomClosed(it) }
        // realExisting is cleared before the parent's realExit(true, ...) runs, so that call runs
        // with the flag reset.
        fragment.isRealExisting = false
        TeachLog.logEndTeacher(
            SceneBaseFragment.appLog,
            closeReason,
            closeRoomType
        )
        fragment.superRealExit(true, closeRoomType)
    }
}
