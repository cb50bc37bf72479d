/*
 * Holds the media settings parsed from the JSON keys enable and video_zoom, and turns their
 * integer fields into booleans, each true for exactly one value.
 */
package com.edu.classroom.rtc.api.config

import androidx.annotation.Keep
import com.edu.classroom.base.config2.ConfigItem
import com.google.gson.annotations.SerializedName

@Keep
data class MediaConfig(
    @SerializedName("enable")
    private val enable: Int,
    @SerializedName("video_zoom")
    private val videoZoomConfig: VideoZoomConfig
) : ConfigItem {
    fun enable(): Boolean {
        // Any value other than exactly 1, such as 0 or 2, reads as disabled.
        return enable == 1
    }

    fun isVideoZoomIn(): Boolean {
        return videoZoomConfig.flag == 1
    }

    fun shouldShowImgHolder(): Boolean {
        return videoZoomConfig.videoZoomMode == 2
    }
}
