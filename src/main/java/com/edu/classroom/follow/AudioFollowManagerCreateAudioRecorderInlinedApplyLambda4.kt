/*
 * Calls the manager's onCaptureFollowRead whenever a List<Double> arrives, and ignores the list's
 * contents.
 */
package com.edu.classroom.follow

internal class AudioFollowManagerCreateAudioRecorderInlinedApplyLambda4(
        private val manager: AudioFollowManager
) : (List<Double>) -> Unit {
    override fun invoke(it: List<Double>) {
        manager.onCaptureFollowRead()
    }
}
