/*
 * Handles stage-rotation updates for the local account only. onUsersRotated skips entries whose
 * current info belongs to someone else and sends first-seen entries with no previous info to
 * checkStageStatus. Otherwise it dispatches on the pair of previous and current status; handling
 * for a given transition goes in the arm matching that pair. Entries whose previous or current
 * status is null are skipped.
 */
package com.edu.aperture

import com.edu.classroom.MessageSender
import com.edu.classroom.RotateStageListener
import com.edu.classroom.RtcStreamController
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.rtc.api.RtcApi
import com.edu.classroom.user.api.UserEquipmentService
import edu.drariza.common.UserStageStatus
import edu.drariza.stage.UserStageInfo
import javax.inject.Inject

/**
 * 旋转上讲台presenter
 **/
@ClassroomScope
class RotateApertureStageManager @Inject constructor(
    fsmManager: FsmManager,
    apertureProvider: RtcStreamController,
    userInfoManager: UserEquipmentService,
    messageMergeManager: MessageSender
) : RotateApertureFsmManagerImpl(fsmManager, apertureProvider, userInfoManager, messageMergeManager) {

    /**
     * Field-injected after construction, so it cannot be read from the constructor or init blocks.
     */
    @Inject
    lateinit var rtcManager: RtcApi

    /**
     * Only the Stage status has an arm; any other status passes through the when without effect.
     */
    private fun checkStageStatus(info: UserStageInfo) {
        when (info.status) {
            UserStageStatus.UserStageStatusStage -> {
            }
        }
    }

    override fun onUsersRotated(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>) {
        // The account id is read once per call and compared with each entry.
        val uid = ClassroomConfig.requireConfig().accountInfo.userId()
        for (info in usersRotateInfo) {
            val curUserInfo = info.curUserInfo
            val lastUserInfo = info.lastUserInfo
            // Because uid is non-null, passing this check proves curUserInfo is non-null, which
            // lets later lines use it without null checks.
            if (uid != curUserInfo?.user_id) continue

            if (lastUserInfo == null) {
                checkStageStatus(curUserInfo)
                continue
            }

            // The elvis continue skips an entry whose previous status is null instead of matching
            // it; the inner whens do the same for the current status.
            when (lastUserInfo.status ?: continue) {
                // From Stage there is no Inivite arm, so that current status lands in else.
                UserStageStatus.UserStageStatusStage -> {
                    when (curUserInfo.status ?: continue) {
                        UserStageStatus.UserStageStatusStage -> {

                        }
                        UserStageStatus.UserStageStatusDown -> {

                        }
                        UserStageStatus.UserStageStatusApply -> {

                        }
                        UserStageStatus.UserStageStatusApplyCancel -> {

                        }
                        UserStageStatus.UserStageStatusPause -> {

                        }
                        UserStageStatus.UserStageStatusKickOff -> {

                        }
                        UserStageStatus.UserStageStatusEnding -> {

                        }
                        else -> {
                        }
                    }
                }
                // From Inivite every listed current status, including Inivite itself, has its own
                // arm.
                UserStageStatus.UserStageStatusInivite -> {
                    when (curUserInfo.status ?: continue) {
                        UserStageStatus.UserStageStatusStage -> {

                        }
                        UserStageStatus.UserStageStatusDown -> {

                        }
                        UserStageStatus.UserStageStatusApply -> {

                        }
                        UserStageStatus.UserStageStatusInivite -> {

                        }
                        UserStageStatus.UserStageStatusApplyCancel -> {

                        }
                        UserStageStatus.UserStageStatusPause -> {

                        }
                        UserStageStatus.UserStageStatusKickOff -> {

                        }
                        UserStageStatus.UserStageStatusEnding -> {

                        }
                        else -> {
                        }
                    }
                }
                // From Pause there is no ApplyCancel or Pause arm, so those current statuses land
                // in else.
                UserStageStatus.UserStageStatusPause -> {
                    when (curUserInfo.status ?: continue) {
                        UserStageStatus.UserStageStatusStage -> {

                        }
                        UserStageStatus.UserStageStatusDown -> {

                        }
                        UserStageStatus.UserStageStatusApply -> {

                        }
                        UserStageStatus.UserStageStatusInivite -> {

                        }
                        UserStageStatus.UserStageStatusKickOff -> {

                        }
                        UserStageStatus.UserStageStatusEnding -> {

                        }
                        else -> {
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
