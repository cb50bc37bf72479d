/*
 * Gson-mapped extra details for an object, covering mime type, file size, hide status, course and
 * seq ids and a transfer flag, with value equality over all six fields. The companion parse can
 * turn a nested JSON string, such as the String extra fields of ObjectInfo or MaterialPreviewInfo,
 * into an instance.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.bytedance.flutter.vessel.utils.GsonUtils
import com.google.gson.annotations.SerializedName

class ObjectExtra {
    @SerializedName("mime_type")
    var mimeType: String? = null
    /**
     * The numeric and boolean fields keep 0 or false when their keys are absent.
     */
    @SerializedName("file_size")
    var fileSize: Long = 0
    @SerializedName("hide_status")
    var hideStatus: Int = 0
    @SerializedName("course_id")
    var courseId: Long = 0
    @SerializedName("seq_id")
    var seqId: Long = 0
    @SerializedName("is_transfer")
    var isTransfer: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ObjectExtra) return false

        if (mimeType != other.mimeType) return false
        if (fileSize != other.fileSize) return false
        if (hideStatus != other.hideStatus) return false
        if (courseId != other.courseId) return false
        if (seqId != other.seqId) return false
        if (isTransfer != other.isTransfer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mimeType?.hashCode() ?: 0
        result = 31 * result + fileSize.hashCode()
        // hideStatus is already an Int, so it is added as it is.
        result = 31 * result + hideStatus
        result = 31 * result + courseId.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + (if (isTransfer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ObjectExtra(mimeType=$mimeType, fileSize=$fileSize, hideStatus=$hideStatus, courseId=$courseId, " +
                "seqId=$seqId, isTransfer=$isTransfer)"
    }

    companion object {
        /**
         * Returns null for null input, and also when Gson throws, after printing the stack trace;
         * a malformed string therefore gives null rather than an exception.
         */
        fun parse(json: String?): ObjectExtra? {
            var extra: ObjectExtra? = null
            if (json != null) {
                try {
                    extra = GsonUtils.gson.fromJson(json, ObjectExtra::class.java)
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }
            return extra
        }
    }
}
