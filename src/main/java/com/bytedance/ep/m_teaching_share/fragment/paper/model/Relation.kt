/*
 * Describes a related item by a numeric id, a string id and two integer type codes, and may nest a
 * TinyLesson parsed from the same JSON.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Relation(
        @SerializedName("related_id") val relatedId: Long = 0,
        @SerializedName("related_id_str") val relatedIdStr: String? = null,
        @SerializedName("related_type") val relatedType: Int = 0,
        @SerializedName("relation_type") val relationType: Int = 0,
        @SerializedName("lesson") val lesson: TinyLesson? = null
): Serializable
