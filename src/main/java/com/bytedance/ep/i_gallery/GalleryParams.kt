/*
 * Gson-mapped, Serializable gallery launch input: a media list and a source code defaulting to -1.
 */
package com.bytedance.ep.i_gallery

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GalleryParams : Serializable {
    @SerializedName("media")
    var media: MediaModelList? = null

    @SerializedName("from")
    val from: Int? = -1
}
