/*
 * Builds the teacher's equipment state from the "equipment" FSM field instead of querying it per
 * user. The init block observes that field and applies the teacher microphone and camera states
 * through the inherited update methods. It pins the publish room to this room once, reports the
 * state and posts equipmentInfo to live data only when something changed. getUserInfo ignores its
 * argument and describes the configured account.
 */
package com.edu.classroom.user

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.user.api.EquipmentLogger
import com.edu.classroom.user.api.EquipmentReporter
import com.edu.classroom.user.api.UserInfoEntity
import com.edu.classroom.user.repo.UserRepository
import edu.drariza.common.EquipmentFsmField
import javax.inject.Inject

@ClassroomScope
class TeacherPushManager @Inject constructor(
        private val fsmManager: FsmManager,
        roomId: String,
        messageDispatcher: MessageSession,
        userRepository: UserRepository
) : AbstractPushManager(roomId, messageDispatcher, userRepository) {
    /**
     * Passed as the observer tag when subscribing to the FSM.
     */
    private val logTag = "TeacherPushManager"

    /**
     * Every call builds a fresh entity from the account's user id, whatever uid is passed.
     */
    override fun getUserInfo(uid: String): UserInfoEntity {
        return UserInfoEntity(ClassroomConfig.requireConfig().accountInfo.userId())
    }

    init {
        // A null delivery is ignored, and any exception while handling a delivery is swallowed.
        fsmManager.observe(logTag, "equipment") { data: CommonFieldData<EquipmentFsmField>? ->
            if (data != null) {
                try {
                    with(data.data) {
                        // The results are ORed together, so one changed field is enough to trigger
                        // a post.
                        var needupdate = false
                        this.teacher_microphone_state?.apply {
                            needupdate = needupdate or this@TeacherPushManager.updateMicrophoneState(this)
                        }
                        this.teacher_camera_state?.apply {
                            needupdate = needupdate or this@TeacherPushManager.updateCameraState(this)
                        }
                        // Int.MAX_VALUE marks the target room as already set. The first callback
                        // where the version is not yet MAX_VALUE assigns roomId and forces
                        // needupdate true. Later callbacks skip this block.
                        if (this@TeacherPushManager.rtcRoomVersion != Int.MAX_VALUE) {
                            this@TeacherPushManager.equipmentInfo.targetPublishRoomId = roomId
                            this@TeacherPushManager.rtcRoomVersion = Int.MAX_VALUE
                            needupdate = true
                        }
                        EquipmentLogger.INSTANCE.i("teacher needupdate : $needupdate")
                        // Reporting runs on every callback whether or not anything changed. The
                        // RTC room and stream mode are passed as null.
                        EquipmentReporter.reportEquipmentState(this.teacher_microphone_state,
                                this.teacher_camera_state, null, null, roomId)
                        if (needupdate) {
                            // Posts the same shared equipmentInfo object that was just mutated.
                            this@TeacherPushManager.equipmentLiveData.postValue(this@TeacherPushManager.equipmentInfo)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }


    }
}
