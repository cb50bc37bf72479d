/*
 * Sign-in controller for the live room. It differs from SignInManagerImpl only in the scene it
 * uses.
 */
package com.edu.classroom.signin

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.signin.api.SignInApi
import edu.drariza.signin.Scene
import javax.inject.Inject

/**
 * 直播间内签到控制器
 */
class LiveSignInManager @Inject constructor(roomId: String, signInRepo: SignInApi, fsmManager: FsmManager, messageDispatcher: MessageSession) : SignInManagerImpl(roomId,  signInRepo, fsmManager, messageDispatcher) {

    /**
     * Runs after the superclass constructor has finished, so any superclass initializer still sees
     * the scene value that was there before this assignment.
     */
    init {
        scene = Scene.SceneLive
    }
}
