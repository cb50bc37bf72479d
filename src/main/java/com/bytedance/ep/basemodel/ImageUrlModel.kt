/*
 * A serializable Gson wrapper for one image URL, read from "url".
 */
package com.bytedance.ep.basemodel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageUrlModel(@SerializedName("url") var url: String? = null) : Serializable
