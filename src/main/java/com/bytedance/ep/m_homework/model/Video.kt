/*
 * Serializable Gson model of a video: its id, play and cover URLs and title, each an empty string
 * when absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Video:Serializable {
    @SerializedName("video_id")
    var videoId: String = ""

    @SerializedName("play_url")
    var playUrl: String = ""

    @SerializedName("cover_url")
    var coverUrl: String = ""

    @SerializedName("title")
    var title: String = ""
}
