/*
 * Holds a paper's answer-submission rate as the raw string read from submit_percent.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaperStats(
        // 答题提交率
        @SerializedName("submit_percent")
        val submitPercent: String? = null,
) : Serializable
