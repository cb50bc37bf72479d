/*
 * Lesson subtype adding Gson-mapped video info, extras, an integer trial type and playback
 * history, each null or 0 unless JSON sets it.
 */
package com.bytedance.ep.m_homework.model

import com.bytedance.ep.basemodel.model.VideoInfo
import com.google.gson.annotations.SerializedName

class VideoLesson:Lesson() {
    @SerializedName("video")
    var video: VideoInfo? = null

    @SerializedName("extra")
    var extra: LessonExtra? = null

    @SerializedName("trial_type")
    var trialType:Int = 0

    @SerializedName("history")
    var history: VideoLessonHistory? = null
}
