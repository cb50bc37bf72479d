/*
 * Injectable manager with the base behavior unchanged: every input dispatched.
 */
package com.edu.classroom.classgame

import com.edu.classroom.message.fsm.FsmManager
import javax.inject.Inject

class ClassGameManagerImpl @Inject constructor(
    fsmManager: FsmManager
) : BaseClassGameManager(fsmManager)
