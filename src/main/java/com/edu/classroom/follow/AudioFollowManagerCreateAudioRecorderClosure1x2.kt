/*
 * Error callback that writes a fixed debug message about the audio wave and ignores the
 * Throwable's details.
 */
package com.edu.classroom.follow

import com.edu.classroom.follow.contract.FollowLogger

internal object AudioFollowManagerCreateAudioRecorderClosure1x2 : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        FollowLogger.INSTANCE.debug("AudioFollowManager.startRecord() audioWave error")
    }
}
