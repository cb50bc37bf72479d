/*
 * Factory that hands out AudioRecorderImpl behind the AudioRecorder interface, passing the four
 * arguments through unchanged.
 */
package com.edu.classroom.base.record

/**
 * Builds a recorder for the given source and PCM format.
 */
class AudioRecorderFactory {

    fun createRecorder(audioSource: Int, sampleRate: Int, channelConfig: Int, audioFormat: Int): AudioRecorder =
        AudioRecorderImpl(audioSource, sampleRate, channelConfig, audioFormat)
}
