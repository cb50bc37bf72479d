/*
 * Wraps the single channel key of a live lesson's extra object.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LessonExtra : Serializable {
    @SerializedName("channel")
    var channel: String = ""
}
