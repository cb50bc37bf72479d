/*
 * Holds the common fields of an API reply, mapped from JSON by Gson: message, err_no, err_tips and
 * an extra block with a server timestamp that nothing here reads.
 */
package com.edu.classroom.base.network

import com.google.gson.annotations.SerializedName

open class BaseResponse {
    /**
     * These lateinit fields throw if read before Gson fills them, including inside toString when
     * the reply lacks them.
     */
    @SerializedName("message")
    lateinit var message: String

    @SerializedName("err_no")
    var errNo: Int = 0
        private set

    @SerializedName("err_tips")
    lateinit var errTips: String

    @SerializedName("extra")
    private val extra: Extra? = null

    override fun toString(): String {
        return "BaseResponse{" +
            "message='" + message + '\''.toString() +
            ", errNo='" + errNo + '\''.toString() +
            ", errTips='" + errTips + '\''.toString() +
            '}'.toString()
    }

    class Extra {
        @SerializedName("timestamp")
        private val timestamp: Long = 0

        @SerializedName("timeStr")
        private val timeStr: String? = null
    }
}
