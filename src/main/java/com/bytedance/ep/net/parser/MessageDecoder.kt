/*
 * Takes status_code from the JSON answer (-1 when absent) and message, and returns the message as
 * both the message and the value. It also stores the message in a companion field shared by all
 * instances.
 */
package com.bytedance.ep.net.parser

import com.bytedance.ep.captcha.CaptchaResult
import com.bytedance.ep.common.network.NetworkCall
import org.json.JSONObject

/**
 * Reads an answer that carries only a status and a message; the last message read is kept until
 * reset.
 */
class MessageDecoder : NetworkCall<String> {

    override fun parse(response: String): CaptchaResult<String> {
        // Text that is not a JSON object makes JSONObject throw before lastMessage changes.
        val answer = JSONObject(response)
        val message = answer.optString("message")
        lastMessage = message
        return CaptchaResult.of(answer.optInt("status_code", -1), message, message)
    }

    companion object {
        @JvmStatic
        var lastMessage: String? = null
            private set

        @JvmStatic
        fun reset() {
            lastMessage = null
        }
    }
}
