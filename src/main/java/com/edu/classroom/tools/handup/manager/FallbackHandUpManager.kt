/*
 * Second injectable subclass of HandUpManagerImpl, with the same five constructor parameters and
 * no members of its own. It behaves exactly like DefaultHandUpManager and differs only in the type
 * the injector binds.
 */
package com.edu.classroom.tools.handup.manager

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.StateSubscriber
import com.edu.classroom.tools.handupclient.HandUpClientSource
import com.edu.classroom.user.api.UserStudentListService
import javax.inject.Inject

class FallbackHandUpManager @Inject constructor(
  fsmManager: FsmManager,
  userStateManager: StateSubscriber,
  messageDispatcher: MessageSession,
  userManager: UserStudentListService,
  handUpRepo: HandUpClientSource
) : HandUpManagerImpl(
    fsmManager,
    userStateManager,
    messageDispatcher,
    userManager,
    handUpRepo
)
