/*
 * Holds the two integer fields of the video_zoom object that MediaConfig checks.
 */
package com.edu.classroom.rtc.api.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideoZoomConfig(
    @SerializedName("flag")
    val flag: Int,
    @SerializedName("video_zoom_mode")
    val videoZoomMode: Int
)
