/*
 * Gson model for the "quality_report" payload of app.interactive. Only the "fetch" qualityType is
 * acted on, and reason carries the result code. Equality is by value and includes the nested
 * reason's own equals.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.google.gson.annotations.SerializedName

class QualityReport(
    @SerializedName("quality_type")
    var qualityType: String,

    @SerializedName("reason")
    var reason: QualityReason
) {

    override fun equals(other: Any?): Boolean {
        return this === other || other is QualityReport && qualityType == other.qualityType && reason == other.reason
    }

    // Gson 反序列化时字段可能为 null
    override fun hashCode(): Int {
        // Mixes the same two fields that equals compares, so equal reports always produce equal
        // hashes.
        var result = qualityType?.hashCode() ?: 0
        result = 31 * result + (reason?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String = "Quality(type=$qualityType, reason=$reason)"

}
