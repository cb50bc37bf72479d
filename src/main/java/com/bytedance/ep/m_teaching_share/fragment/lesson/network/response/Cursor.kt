/*
 * Holds the paging position returned with a lesson page. A missing field defaults to cursor 0 with
 * no further pages.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cursor(
    @SerializedName("cursor") val cursor: Long = 0,
    @SerializedName("has_more") val hasMore: Boolean = false
): Serializable
