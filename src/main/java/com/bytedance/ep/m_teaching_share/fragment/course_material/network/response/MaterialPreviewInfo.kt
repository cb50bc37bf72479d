/*
 * Gson-mapped description of one material for preview. supportPreview decides from file_ext and
 * obj_type whether the material can be previewed, and fullName joins its name and extension. The
 * class has no equals override, so two instances compare by identity.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MaterialPreviewInfo(
        @SerializedName("preview_url") var previewURL: String,
        @Expose(serialize = false, deserialize = false) var backupURL: String?,
        @SerializedName("vid") val vid: String?,
        @SerializedName("file_name") val fileName: String,
        @SerializedName("file_ext") val fileExt: String,
        @SerializedName("mime_type") val mimeType: String,
        @SerializedName("obj_token") val objToken: String,
        @SerializedName("obj_type") val objectType: Int,
        @SerializedName("obj_name") val objectName: String,
        @SerializedName("create_time") val createTime: Long,
        @SerializedName("last_modify_time") val lastModifyTime: Long,
        @SerializedName("extra") val extra: String?,
        @SerializedName("poster_url") var posterURL: String?,
        @SerializedName("tos_uri") val tosUri: String?,
        @SerializedName("size") val size: Long?,
        @SerializedName("duration") val duration: Long,
        @SerializedName("own_uid") val ownUid: String?,
        @SerializedName("vod_play_auth_token") val vodPlayAuthToken: String?
) : Serializable {
    /**
     * An extension ending in lowercase svg returns false before the type check. Otherwise only
     * obj_type 201 to 204 returns true, so type 202 with extension pdf gives true and type 205
     * gives false.
     */
    fun supportPreview(): Boolean {
        if (fileExt.endsWith("svg")) {
            return false
        }
        return when (objectType) {
            201 -> true
            202 -> true
            203 -> true
            204 -> true
            else -> false
        }
    }

    /**
     * Example: objectName notes and fileExt pdf give notes.pdf.
     */
    val fullName: String get() = "$objectName.$fileExt"

    override fun toString(): String {
        return "MaterialPreviewInfo(previewURL='$previewURL', backupURL=$backupURL, vid=$vid, fileName='$fileName', " +
                "fileExt='$fileExt', mimeType='$mimeType', objToken='$objToken', objectType=$objectType, " +
                "objectName='$objectName', createTime=$createTime, lastModifyTime=$lastModifyTime, extra=$extra, " +
                "posterURL=$posterURL, tosUri=$tosUri, size=$size, duration=$duration, ownUid=$ownUid, " +
                "vodPlayAuthToken=$vodPlayAuthToken)"
    }
}
