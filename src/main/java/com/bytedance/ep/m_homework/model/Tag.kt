/*
 * Serializable Gson key-value pair whose fields stay empty strings when absent.
 */
package com.bytedance.ep.m_homework.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Tag:Serializable {
    @SerializedName("key")
    var key: String = ""

    @SerializedName("value")
    var value: String = ""
}
