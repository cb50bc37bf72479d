/*
 * Holds five optional integer attributes of a course material, mapped by Gson from snake_case JSON
 * keys; a key that is absent leaves its field null.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.SerializedName

data class CourseMaterialMeta(
    @SerializedName("subject")
    var subject: Int? = null,
    @SerializedName("department")
    var department: Int? = null,
    @SerializedName("teaching_type")
    var teachingType: Int? = null,
    @SerializedName("grade")
    var grade: Int? = null,
    @SerializedName("page_ratio")
    var pageRatio: Int? = null
) {
    /**
     * Prints all five fields under the ObjectMeta label.
     */
    override fun toString(): String =
        "ObjectMeta(subject=$subject, department=$department, teachingType=$teachingType, grade=$grade, pageRatio=$pageRatio)"
}
