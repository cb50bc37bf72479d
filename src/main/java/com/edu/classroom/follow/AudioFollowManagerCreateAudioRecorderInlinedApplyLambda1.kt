/*
 * Holds the manager given at construction and passes each DoubleArray to its processVolume
 * unchanged.
 */
package com.edu.classroom.follow

internal class AudioFollowManagerCreateAudioRecorderInlinedApplyLambda1(
        private val manager: AudioFollowManager
) : (DoubleArray) -> Unit {
    override fun invoke(it: DoubleArray) {
        manager.processVolume(it)
    }
}
