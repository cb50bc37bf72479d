/*
 * Error callback for starting a recording: it logs the Throwable, then reports a follow result
 * with an unknown level, an empty end type and push result -2.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.contract.FollowLogger

import edu.drariza.follow.FollowLevel

internal class AudioFollowManagerStartRecordClosure8(
        private val manager: AudioFollowManager,
        private val audioId: String
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        FollowLogger.INSTANCE.error("AudioFollowManager.startRecord error", it)
        // audioId is the value captured when this callback was built, not the manager's
        // currentAudioId at the time of failure.
        manager.reportFollowResult(
                followId = manager.currentFollowId,
                audioId = audioId,
                level = FollowLevel.UnknownLevel,
                startTs = manager.stateStartMs,
                endType = "",
                pushResult = -2
        )
    }
}
