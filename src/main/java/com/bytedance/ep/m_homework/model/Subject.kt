/*
 * Serializable Gson model of a subject: its name and an integer subject type.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Subject:Serializable {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("subject_type")
    var subjectType: Int = 0
}
