/*
 * One gallery item as Gson-mapped, Serializable data: a download flag defaulting to false, a tag,
 * and nullable image and video models.
 */
package com.bytedance.ep.i_gallery

import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.basemodel.VideoModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MediaModel : Serializable {
    @SerializedName("canDownload")
    var canDownload: Boolean = false

    @SerializedName("tag")
    var tag: String? = null

    @SerializedName("imageModel")
    var imageModel: ImageModel? = null

    /**
     * Filled from the JSON key videoInfo, not videoModel.
     */
    @SerializedName("videoInfo")
    var videoModel: VideoModel? = null
}
