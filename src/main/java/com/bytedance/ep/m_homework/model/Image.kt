/*
 * Stores an image's size, its uri and its URL lists; without @SerializedName, JSON keys must match
 * the property names, such as url_list.
 */
package com.bytedance.ep.m_homework.model

import java.io.Serializable

data class Image(
        var width: Int = 0,
        var height: Int = 0,
        var uri: String? = "",
        var url_list: List<ImageUrl>? = null,
        var is_gif: Boolean? = false,
        var download_list: List<ImageUrl>? = null
) : Serializable
