package com.bytedance.ep.basebusiness.network

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The envelope of every API response: a status (0 is ok), an error code and texts, and the data. */
open class ApiResponse<T> : Serializable {
    @SerializedName("status_code")
    var statusCode: Int = 0
    @SerializedName("err_no")
    var errCode: Int = 0
    @SerializedName("message")
    var message: String? = null
    @SerializedName("prompt")
    var prompt: String? = null
    @SerializedName("data")
    var data: T? = null

    fun isApiOk(): Boolean = statusCode == 0
}
