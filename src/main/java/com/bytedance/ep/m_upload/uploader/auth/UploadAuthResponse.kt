/*
 * Gson wrapper that holds the credentials under the response's token key.
 */
package com.bytedance.ep.m_upload.uploader.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadAuthResponse(
        @SerializedName("token")
        val token: UploadAuth
) : Serializable
