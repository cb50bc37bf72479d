/*
 * Holds only the "vid" key, which is null when absent. Serializable like the other models.
 */
package com.bytedance.ep.basemodel.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A lesson's video as the API returns it.
 */
class VideoInfo : Serializable {
    @SerializedName("vid")
    var vid: String? = null
}
