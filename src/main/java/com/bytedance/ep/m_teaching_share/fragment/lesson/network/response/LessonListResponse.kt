/*
 * Gson model of one lesson page: the cells, forward and backward cursors, a total count and the
 * keyword echoed back by the server. Every field falls back to a default when absent.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.network.response

import com.bytedance.ep.m_teaching_share.fragment.lesson.model.LessonCell
import com.google.gson.annotations.SerializedName

class LessonListResponse(
    @SerializedName("data") val lessons: List<LessonCell>? = null,
    @SerializedName("forward_cursor") val forwardCursor: Cursor? = null,
    @SerializedName("backward_cursor") private val backwardCursor: Cursor? = null,
    @SerializedName("total_count") private val totalCount: Int = 0,
    @SerializedName("keyword") val keyword: String? = null
)
