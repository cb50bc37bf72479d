/*
 * Failure path for initialisation after audio permission is granted: it logs the error, reports a
 * follow result with an unknown level, then moves the manager to a stop state.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.contract.FollowLogger
import com.edu.classroom.follow.control.state.StopState

import edu.drariza.follow.FollowLevel

internal class AudioFollowManagerOnAudioPermissionGrantClosure3(
        private val manager: AudioFollowManager
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        FollowLogger.INSTANCE.error("AudioFollowManager.onAudioPermissionGrant() init error", it)
        val followId = manager.currentFollowId
        val level = FollowLevel.UnknownLevel
        // The report carries push result -3, while the stop state below uses result type -2; these
        // are separate codes in separate fields.
        manager.reportFollowResult(followId, "", level, 0, "", -3)
        // currentFollowId is read again rather than reusing followId, so any change made by
        // reportFollowResult would show here.
        manager.onStop(
                StopState(
                        level = level,
                        resultType = -2,
                        followId = manager.currentFollowId
                )
        )
    }
}
