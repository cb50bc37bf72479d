/*
 * Wires the rotate-aperture FSM base class to its injected dependencies, passing all four straight
 * to RotateApertureFsmManagerImpl. The rotation callback is overridden with an empty body, so
 * user-rotation updates cause no action here.
 */
package com.edu.aperture

import com.edu.classroom.MessageSender
import com.edu.classroom.RotateStageListener
import com.edu.classroom.RtcStreamController
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.user.api.UserEquipmentService
import javax.inject.Inject

class DefaultRotateApertureFsmManager @Inject constructor(
    fsmManager: FsmManager,
    apertureProvider: RtcStreamController,
    userInfoManager: UserEquipmentService,
    messageMergeManager: MessageSender
) : RotateApertureFsmManagerImpl(
    fsmManager,
    apertureProvider,
    userInfoManager,
    messageMergeManager
) {
    override fun onUsersRotated(usersRotateInfo: List<RotateStageListener.UserRotateStageInfo>) {

    }
}
