/*
 * Sign-in controller for playback. It is the same as SignInManagerImpl except for the scene it
 * reports.
 */
package com.edu.classroom.signin

import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.signin.api.SignInApi
import edu.drariza.signin.Scene
import javax.inject.Inject

/**
 * 回放场景下的签到控制器
 */
class PlaybackSignInManager @Inject constructor(roomId: String, signInRepo: SignInApi, fsmManager: FsmManager, messageDispatcher: MessageSession) : SignInManagerImpl(roomId, signInRepo, fsmManager, messageDispatcher) {
    /**
     * The superclass initialization runs first, so scene holds the playback value only after this
     * block has run.
     */
    init {
        scene = Scene.ScenePlayback
    }
}
