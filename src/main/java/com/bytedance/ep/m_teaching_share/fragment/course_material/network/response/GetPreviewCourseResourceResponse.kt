/*
 * Gson-mapped preview reply that pairs nullable data, parsed as MaterialPreviewInfo, with a
 * nullable share_url string.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetPreviewCourseResourceResponse(
    @SerializedName("data") val materialPreviewInfo: MaterialPreviewInfo?,
    @SerializedName("share_url") val shareUrl: String?
) : Serializable
