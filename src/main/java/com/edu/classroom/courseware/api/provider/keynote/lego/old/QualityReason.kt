/*
 * Gson model for the reason object inside a quality report. A code of 0 on a "fetch" report is
 * what the bridge module treats as success. equals compares code and description, so reports
 * compare by value.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.google.gson.annotations.SerializedName

class QualityReason(
    @SerializedName("code")
    var code: Int,

    @SerializedName("description")
    var description: String
) {

    override fun equals(other: Any?): Boolean {
        return this === other || other is QualityReason && code == other.code && description == other.description
    }

    override fun toString(): String = "QualityReason(code=$code, desc=$description)"

    // Gson 反序列化时字段可能为 null
    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }
}
