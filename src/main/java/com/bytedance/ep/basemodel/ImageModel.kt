/*
 * A Gson-mapped, serializable image with size, gif flag and two URL lists; the convenience
 * constructors fill only urlList.
 */
package com.bytedance.ep.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageModel : Serializable {
    @SerializedName("download_list")
    var downloadList: List<ImageUrlModel>? = null
        private set
    @SerializedName("is_gif")
    var isGif = false
    @SerializedName("uri")
    var uri: String? = null
    @SerializedName("width")
    var width = 0
    @SerializedName("height")
    var height = 0

    @SerializedName("url_list")
    var urlList: MutableList<ImageUrlModel>? = null

    constructor()
    /**
     * Width and height default to 0.
     */
    constructor(urls: List<String>) : this(urls, 0, 0)
    constructor(url: String, width: Int, height: Int) : this(listOf(url), width, height)
    constructor(urls: List<String>, width: Int, height: Int) : this() {
        val newUrlList = urlList ?: mutableListOf()
        // Empty strings are dropped, so listOf("", "a") yields one entry; urlList is still null
        // here, so a new list is made.
        newUrlList.addAll(urls.filter { it.isNotEmpty() }.map { ImageUrlModel(it) })
        this.width = width
        this.height = height
        this.urlList = newUrlList
    }
}
