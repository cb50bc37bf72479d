/*
 * Gson model of the upload credentials from the token endpoint, also written back to JSON for the
 * per-action cache. expiredTime stays a string here; the repository parses it with toLong and
 * compares it with the current time in milliseconds.
 */
package com.bytedance.ep.m_upload.uploader.auth

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UploadAuth(
        @SerializedName("service_id")
        val serviceId: String?,
        @SerializedName("access_key_id")
        val accessKeyId: String,
        @SerializedName("session_token")
        val sessionToken: String,
        @SerializedName("secret_access_key")
        val secretAccessKey: String,
        @SerializedName("space_name")
        val spaceName: String?,
        @SerializedName("domain")
        val domain: String?,
        @SerializedName("expired_time")
        val expiredTime: String,
        @SerializedName("current_time")
        val currentTime: String
) : Serializable
