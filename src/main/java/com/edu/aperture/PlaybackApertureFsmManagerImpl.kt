/*
 * Manages on/off-stage state during playback by hooking a listener into playerHandler while the
 * room module is active. handleMessage registers the listener and flush unregisters it, so the two
 * calls belong together. In between, a progress update while playing or playback completion calls
 * reset(). The mic callbacks are empty, so link-mic changes have no effect in playback.
 */
package com.edu.aperture

import com.edu.classroom.LinkType
import com.edu.classroom.OnMicListener
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable
import javax.inject.Inject

/**
 * @className: PlaybackApertureFsmManagerImpl
 * @packageName: com.edu.aperture
 * @description: 回放上下台状态管理类
 */
@ClassroomScope
class PlaybackApertureFsmManagerImpl @Inject constructor(
    fsmManager: FsmManager
) : LinkMicStateManager(fsmManager) {

    /**
     * The listener is held in a field so that the same instance goes to both onPlaybackEnter and
     * onPlaybackExit.
     */
    private val playbackListener = object : NoOpPlaybackListener() {
        override fun onProgressUpdate(isPlaying: Boolean, progress: Long) {
            // Progress reported while paused is ignored; only progress during play triggers a
            // reset.
            if (isPlaying) {
                reset()
            }
        }

        override fun onComplete() {
            reset()
        }
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        playerHandler.onPlaybackEnter(playbackListener)
        return Completable.complete()
    }

    override fun flush(): Completable {
        playerHandler.onPlaybackExit(playbackListener)
        return Completable.complete()
    }

    override fun onSelfOnMic() {

    }

    override fun onLinkUsersChanged(curLinkType: LinkType, onMicUserList: List<OnMicListener.UserOnMicInfo>) {

    }

}
