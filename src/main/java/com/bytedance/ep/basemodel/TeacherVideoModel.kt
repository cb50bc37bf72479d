/*
 * An immutable, serializable video record for Gson, holding the id, URL, access and playback
 * tokens, duration, size, file hash and URL expiry. Every parameter has a default, so numbers
 * start at zero and strings at null.
 */
package com.bytedance.ep.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherVideoModel(
        @SerializedName("video_id")
        val videoId: String? = null,
        @SerializedName("video_url")
        val videoUrl: String? = null,
        @SerializedName("access_key")
        val accessKey: String? = null,
        @SerializedName("duration")
        val duration: Double = 0.0,
        @SerializedName("play_auth_token")
        val playAuthToken: String? = null,
        @SerializedName("kds_token")
        val kdsToken: String? = null,
        @SerializedName("video_size")
        val videoSize: Long = 0L,
        @SerializedName("file_hash")
        val fileHash: String? = null,
        @SerializedName("url_expire")
        val urlExpire: Long = 0L
) : Serializable
