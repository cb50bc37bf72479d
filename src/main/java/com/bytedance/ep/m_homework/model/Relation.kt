/*
 * Links a related id, given as a Long and as a string, to an optional Lesson. relatedType and
 * relationType are separate integer keys that stay 0 when absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Relation : Serializable {
    @SerializedName("lesson")
    var lesson: Lesson? = null

    @SerializedName("related_id")
    var relatedId: Long = 0

    @SerializedName("related_id_str")
    var relatedIdStr: String = ""

    @SerializedName("related_type")
    var relatedType: Int = 0

    @SerializedName("relation_type")
    var relationType: Int = 0
}
