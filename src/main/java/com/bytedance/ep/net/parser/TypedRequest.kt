/*
 * Parses the answer once and turns its data member back into JSON text. It then either returns
 * that text directly or lets the shared Gson read it as the class given at construction.
 */
package com.bytedance.ep.net.parser

import com.bytedance.ep.captcha.CaptchaResult
import com.bytedance.ep.common.network.NetworkCall
import com.bytedance.ep.utils.gson.GsonCache
import org.json.JSONObject

/**
 * Reads the API's answer {"status_code", "message", "data"}: its status code and message, and its
 * data as the given type (as the raw JSON text when that type is String).
 */
class TypedRequest<T>(private val type: Class<T>) : NetworkCall<T> {

    override fun parse(response: String): CaptchaResult<T> {
        val answer = JSONObject(response)
        // A missing data member, or JSON null, gives a null value, but status and message are
        // still read. For example, {"status_code":0,"data":{"id":1}} yields the text {"id":1}.
        val data = answer.opt("data")?.takeIf { it != JSONObject.NULL }?.toString()
        @Suppress("UNCHECKED_CAST")
        val value: T? = when {
            data == null -> null
            type == String::class.java -> data as T
            else -> GsonCache.inst().gson.fromJson(data, type)
        }
        return CaptchaResult.of(answer.optInt("status_code", -1), answer.optString("message"), value)
    }
}
