/*
 * Response body of the video info request, parsed by Gson into a video.
 */
package com.bytedance.ep.m_gallery.helper

import com.bytedance.ep.basemodel.VideoModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class VideoDownloadModel : Serializable {

    @SerializedName("video")
    var video: VideoModel? = null

}
