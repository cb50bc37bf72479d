/*
 * Holds the latest video and audio tuning values for the whole process. The setters are private,
 * so applyAll is the only writer: it maps videoQuality to quality, audioRate to ratio, videoGain
 * to gain and videoThreshold to threshold.
 */
package com.edu.classroom.rtc.api

class RtcParams {
    companion object {
        var quality: Int = 0
            private set

        var ratio: Double = 0.0
            private set

        var gain: Float = 0F
            private set

        var threshold: Float = 0F
            private set

        var frameRate: Int = 0
            private set

        fun applyAll(
            videoQuality: Int,
            audioRate: Double,
            videoGain: Float,
            videoThreshold: Float
        ) {
            quality = videoQuality
            ratio = audioRate
            gain = videoGain
            threshold = videoThreshold
        }
    }
}
