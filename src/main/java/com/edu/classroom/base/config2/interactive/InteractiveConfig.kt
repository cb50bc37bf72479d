/*
 * Interactive-feature settings parsed from JSON, with one on/off check per feature. Each feature
 * counts as enabled only when its sub-object is present and its flag equals 1, so a missing key
 * reads as disabled. The top-level enable value is private and read only through enableAll, and
 * none of the per-feature checks consult it.
 */
package com.edu.classroom.base.config2.interactive

import androidx.annotation.Keep
import com.edu.classroom.base.config2.ConfigItem
import com.google.gson.annotations.SerializedName

@Keep
data class InteractiveConfig(
        @SerializedName("enable")
        private val enable: Int,
        @SerializedName("audio_link_mic")
        val audioLink: AudioLinkMicConfig?,
        @SerializedName("video_link_mic")
        val videoLink: VideoLinckMicConfig?,
        @SerializedName("stage")
        val stage: StageConfig?,
        @SerializedName("sign")
        val sign: SignConfig?
): ConfigItem {
    fun enableAll(): Boolean {
        return enable == 1
    }

    /**
     * A flag of 0 or 2 returns false, the same as a null audioLink.
     */
    fun enableAudioLink(): Boolean {
        return audioLink != null && audioLink.flag == 1
    }

    fun enableVideoLink(): Boolean {
        return videoLink != null && videoLink.flag == 1
    }

    fun enableStage(): Boolean {
        return stage != null && stage.flag == 1
    }

    fun enableSign(): Boolean {
        return sign != null && sign.flag == 1
    }
}
