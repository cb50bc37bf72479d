/*
 * Serializable record of a paper, read from JSON by Gson. It keeps the paper id both as a number
 * and as a string.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A key absent from the JSON leaves the numeric fields at zero and the string fields at null.
 */
data class TinyPaper(
        @SerializedName("paper_id")
        val paperId: Long = 0,

        @SerializedName("paper_id_str")
        val paperIdStr: String? = null,

        @SerializedName("title")
        val title: String? = null,

        @SerializedName("status")
        val status: Int = 0,

        @SerializedName("user_id")
        val userId: Long = 0
) : Serializable
