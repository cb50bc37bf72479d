/*
 * Supplies a new AudioRecorderFactory on each call, built with its no-argument constructor, from a
 * stateless singleton object.
 */
package com.edu.classroom.follow

import com.edu.classroom.base.record.AudioRecorderFactory

internal object AudioFollowManagerAudioRecorderFactoryClosure2 : () -> AudioRecorderFactory {
    override fun invoke(): AudioRecorderFactory {
        return AudioRecorderFactory()
    }
}
