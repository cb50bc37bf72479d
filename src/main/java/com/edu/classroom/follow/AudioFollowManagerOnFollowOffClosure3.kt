/*
 * Error callback for the follow result query. It logs the failure and separates ApiServerException
 * errNo 31008, logged as a follow that has not happened, from other errors. It then reports a
 * forced end with an unknown level, stops the manager, and hides it when hideOnFollowOff is set.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.follow.contract.FollowLogger
import com.edu.classroom.follow.control.state.StopState

import edu.drariza.follow.FollowLevel

internal class AudioFollowManagerOnFollowOffClosure3(
        private val manager: AudioFollowManager
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        FollowLogger.INSTANCE.error("AudioFollowManager.onFollowOff() getFollowResult error", it)
        // Only the log text differs between the branches; the report, stop and hide steps below
        // run for every error.
        if (it is ApiServerException && it.errNo == 31008) {
            FollowLogger.INSTANCE.info("follow has not happened")
        } else {
            FollowLogger.INSTANCE.error("follow record query error", it)
        }
        val followId = manager.currentFollowId
        val audioId = manager.currentAudioId
        val level = FollowLevel.UnknownLevel
        // Unlike the permission-init failure, this report carries the current audio id and the
        // state start time, with end type "force" and push result -4.
        manager.reportFollowResult(
                followId = followId,
                audioId = audioId,
                level = level,
                startTs = manager.stateStartMs,
                endType = "force",
                pushResult = -4
        )
        // The error tip is shown only when push is enabled, because showResultErrorTip copies
        // isPushEnabled; the result type here is 0.
        manager.onStop(
                StopState(
                        level = level,
                        resultType = 0,
                        followId = manager.currentFollowId,
                        showResultErrorTip = manager.isPushEnabled
                )
        )
        // Hiding happens after onStop, and only when hideOnFollowOff is true.
        if (manager.hideOnFollowOff) {
            manager.onHide()
        }
    }
}
