/*
 * Gson maps the snake_case keys onto these fields. Missing numbers and flags stay 0 or false, and
 * missing objects stay null. The class and the nested VideoUrl implement Serializable.
 */
package com.bytedance.ep.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video as the API describes it: its id (uri), size, cover, play URLs and where it was sent. */
class VideoModel : Serializable {
    @SerializedName("uri")
    var uri: String? = null
    @SerializedName("width")
    var width = 0
    @SerializedName("height")
    var height = 0
    /**
     * Kept as the raw string from the video_model key.
     */
    @SerializedName("video_model")
    var feedVideoModel: String? = null
    /**
     * Null when the key is absent, not an empty list.
     */
    @SerializedName("url_list")
    var urlList: List<VideoUrl>? = null
    @SerializedName("cover_image")
    var mCoverImage: ImageModel? = null
    @SerializedName("video_scene")
    var videoScene = 0
    @SerializedName("object_id")
    var objectId: String? = null
    /**
     * A 64-bit value that defaults to 0.
     */
    @SerializedName("conversation_short_id")
    var conversationShortId = 0L
    /** Whether the gallery starts the video when its page is shown. */
    @SerializedName("auto_play")
    var autoPlay = false

    /** One play URL and when it expires. */
    class VideoUrl(
        @SerializedName("url") var url: String? = null,
        @SerializedName("expires") var expires: Long? = null
    ) : Serializable
}
