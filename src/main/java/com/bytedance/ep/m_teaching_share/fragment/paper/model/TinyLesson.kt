/*
 * Carries a lesson's numeric and string ids, its title, and its start and end times as Long
 * values; every parameter defaults to zero or null.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TinyLesson(
        @SerializedName("lesson_id") val lessonId: Long = 0,
        @SerializedName("lesson_id_str") val lessonIdStr: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("start_time") val startTime: Long = 0,
        @SerializedName("end_time") val endTime: Long = 0,
): Serializable
