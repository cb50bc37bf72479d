/*
 * An immutable, serializable image uri and url pair, each nullable.
 */
package com.bytedance.ep.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherImageModel (
        @SerializedName("uri") val uri: String? = null,
        @SerializedName("url") val url: String? = null
): Serializable
