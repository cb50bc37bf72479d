/*
 * Gson-mapped gallery items, with initialIndex defaulting to 0 and an optional string map read
 * from extraJson.
 */
package com.bytedance.ep.i_gallery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaModelList : Serializable {
    @SerializedName("mediaList")
    var mediaList: List<MediaModel>? = null

    @SerializedName("initialIndex")
    var initialIndex = 0

    @SerializedName("extraJson")
    val extraJson: Map<String, String>? = null
}
