/*
 * Holds stream index, frame rate and maximum bitrate as mutable fields, and nests scale-mode and
 * encoder-preference enums whose entries each carry an Int code from 0 to 3.
 */
package com.edu.classroom.compat.bytertc

import android.util.Pair

class ByteVideoStreamDescription {
    fun setResolution(pair: Pair<Int, Int>?) {}

    fun setScaleMode(mode: ByteScaleMode?) {}
    fun setEncoderPreference(byteEncoderPreference: ByteEncoderPreference?) {}
    fun setReserved(i: Int) {}

    var index = 0
    var frameRate = 0
    var maxKbps = 0

    enum class ByteScaleMode(val value: Int) {
        SCALE_MODE_AUTO(0),
        SCALE_MODE_STRETCH(1),
        SCALE_MODE_FIT_WITH_CROPPING(2),
        SCALE_MODE_FIT_WITH_FILLING(3);
        companion object {

        }
    }

    enum class ByteEncoderPreference(val value: Int) {
        Disabled(0),
        MaintainFramerate(1),
        MaintainQuality(2),
        Balance(3);
        companion object {
        }
    }

}
