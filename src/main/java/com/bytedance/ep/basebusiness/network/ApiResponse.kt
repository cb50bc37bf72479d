/*
 * Gson fills these fields from the keys named in SerializedName. A missing status_code keeps the
 * default -1, so isApiOk is false unless the server sent 0.
 */
package com.bytedance.ep.basebusiness.network

import com.google.gson.annotations.SerializedName

/**
 * The app API's answer envelope: status 0 is success; prompt is the text meant for the user,
 * message the one meant for logs; data is the endpoint's own answer.
 */
class ApiResponse<T> {
    @SerializedName("status_code")
    var statusCode: Int = -1

    @SerializedName("err_code")
    var errCode: Int = 0

    @SerializedName("prompt")
    var prompt: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: T? = null

    fun isApiOk(): Boolean = statusCode == 0
}
