/*
 * Image metadata that Gson fills from the uploader's media-info JSON by these serialized key
 * names; it is also Java-serializable.
 */
package com.edu.classroom.base.imagex

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ImageMetaInfo(
    @SerializedName("format") val format: String,
    @SerializedName("height") val height: Int,
    @SerializedName("width") val width: Int,
    @SerializedName("size") val size: Long
) : Serializable
