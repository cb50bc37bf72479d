/*
 * Serializable Gson holder for a lesson's played seconds, which is 0 when absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoLessonHistory:Serializable {
    @SerializedName("played_seconds")
    var playedSeconds: Long = 0
}
