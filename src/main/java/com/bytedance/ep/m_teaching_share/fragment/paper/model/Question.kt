/*
 * Holds one question entry mapped from snake_case JSON keys through Gson; every parameter defaults
 * to zero or null, and the class is Serializable.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Question(
        @SerializedName("item_id") val itemId: Long = 0,
        @SerializedName("snapshot_id") val snapshotId: String? = null,
        @SerializedName("number") val number: Int = 0,
        @SerializedName("score") val score: Int = 0,
        @SerializedName("warn_str") val warnStr: String? = null,
): Serializable
