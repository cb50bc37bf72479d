/*
 * Clears the equipment state versions whenever playback reports a seek, and keeps the
 * equipment-info network request from running. Its init block registers a playback observer and
 * sets both pull flags. Because the flags are already true when the inherited subscription code
 * runs, the room observer and the state callback skip their fetch branches. The remaining direct
 * call reaches the empty pullEquipmentInfo override.
 */
package com.edu.classroom.user

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.StateSubscriber
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.user.api.EquipmentLogger
import com.edu.classroom.user.repo.UserRepository
import javax.inject.Inject

/**
 * seek 时重置设备状态版本，不走接口拉取设备信息
 */
@ClassroomScope
class SeekAwareUserInfoManager @Inject constructor(roomId: String,
                                                   messageDispatcher: MessageSession,
                                                   userStateManager: StateSubscriber,
                                                   fsmManager: FsmManager,
                                                   player: PlaybackController,
                                                   userRepository: UserRepository) : UserInfoManager(roomId, messageDispatcher, userStateManager, userRepository, fsmManager) {
    init {
        player.addObserver(object : NoOpPlaybackListener() {
            override fun onProgressUpdate(seeking: Boolean, position: Long) {
                // Only seeking updates reset the versions. Ordinary progress ticks leave them as
                // they are.
                if (seeking) {
                    this@SeekAwareUserInfoManager.clearSeekStatus()
                }
                // This log line runs on every progress update, including ones where no seek
                // happened.
                EquipmentLogger.INSTANCE.i("seek clear status")

            }
        })
        equipmentPulled = true //不需要观察fsm走接口拉取设备信息
        equipmentLoaded = true //不需要在状态回调中拉取设备信息
    }

    /**
     * Sets microphone, camera and RTC room versions to -1, replacing whatever was last recorded
     * before the seek.
     */
    private fun clearSeekStatus() {
        this@SeekAwareUserInfoManager.microphoneVersion = -1
        this@SeekAwareUserInfoManager.cameraVersion = -1
        this@SeekAwareUserInfoManager.rtcRoomVersion = -1
    }

    /**
     * Empty on purpose, so no call path here ever issues queryEquipmentInfo.
     */
    override fun pullEquipmentInfo() {
        //no op
    }
}
