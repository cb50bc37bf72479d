package com.edu.classroom.base.network

import com.bytedance.frameworks.baselib.network.http.util.j_2
import com.bytedance.frameworks.baselib.network.http.util.k_2
import com.bytedance.retrofit2.a0.a
import com.bytedance.retrofit2.v
import com.bytedance.retrofit2.z.b
import com.bytedance.retrofit2.z.c
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import edu.drariza.common.ErrNo
import org.json.JSONObject

/**
 * Turns a successful response whose body reports an error code into an ApiServerException, and
 * adds query parameters and headers to requests whose path starts with "/classroom".
 */
internal class ClassroomInterceptor : a {
    override fun a(chain: a.a?): v<*> {
        val request = chain!!.D()

        val optimizedRequest = decorateRequest(request)

        val response = chain.b(optimizedRequest)
        if (response.e() && response.a() != null) {
            val body = response.a()!!
            // A BaseResponse with a non-zero errNo throws at once, with no token refresh and no
            // monitor event.
            if (body is BaseResponse && body.errNo != 0) {
                throw ApiServerException(body.errNo, body.errTips, body)
            } else {
                var e: ApiServerException? = null
                try {
                    // getField only finds public fields. A body without public err_no/err_tips
                    // fields throws here, the catch swallows it, and the response is returned
                    // unchanged.
                    val errNoFiled = body::class.java.getField("err_no")
                    errNoFiled.isAccessible = true
                    if (errNoFiled.type.isAssignableFrom(ErrNo::class.java)) {
                        val errNo = errNoFiled.get(body) as ErrNo
                        val errTipsField = body::class.java.getField("err_tips")
                        errTipsField.isAccessible = true
                        val errTips = errTipsField.get(body) as String
                        // Fails when the code is not SUCCESS, or when the tips are non-empty and
                        // are not "SUCCESS" in any letter case. So an ErrNo.SUCCESS body with tips
                        // like "busy" still throws.
                        if (errNo != ErrNo.SUCCESS || "SUCCESS" != errTips.toUpperCase() && !errTips.isEmpty()) {
                            e = ApiServerException(errNo.value, errTips, body)
                        }
                    } else if (errNoFiled.type.isAssignableFrom(Int::class.javaObjectType)) {
                        val i = errNoFiled.get(body) as Int
                        val errTipsField = body::class.java.getField("err_tips")
                        errTipsField.isAccessible = true
                        val errTips = errTipsField.get(body) as String
                        if (i != 0) {
                            e = ApiServerException(i, errTips, body)
                        }
                    }
                } catch (ignored: Exception) {
                }
                if (e != null) {
                    // An invalid-token error triggers updateToken(false) before the exception
                    // reaches the caller.
                    if (AuthorizationManager.inst().isTokenEnable && e.errNo == ErrNo.CLASSROOM_TOKEN_INVALID.value) {
                        AuthorizationManager.inst().updateToken(false)
                    }
                    SdkMonitor.monitorEvent(
                        "classroom_network_service",
                        JSONObject().put("api_err_no", e.errNo),
                        null,
                        JSONObject()
                            .put("url", optimizedRequest.z())
                            .put("net_log_id", extractLogId(response))
                    )
                    throw e
                }
            }
        }

        return response
    }

    private fun decorateRequest(request: c): c {
        val queries = mutableMapOf<String, List<String>>()
        // Fills queries with the parameters already on the URL and returns (base, path) without
        // them, so the lines below can overwrite same-named keys before the URL is rebuilt.
        val baseUrlAndPath = k_2.k(request.D(), queries)
        // Requests outside "/classroom" keep their URL and headers untouched.
        if (!baseUrlAndPath.second.startsWith("/classroom")) {
            return request
        } else {
            val appProperty = ClassroomConfig.requireConfig().appProperty
            // Each assignment replaces any value the caller sent under the same key.
            queries["aid"] = listOf("${appProperty.aid}")
            queries["host_version"] = listOf("${appProperty.platform}")
            queries["classroom_version"] = listOf("6.7.0.1")
            queries["client_type"] = listOf("${appProperty.clientType.value}")

            val sb = j_2("${baseUrlAndPath.first}${baseUrlAndPath.second}")
            for ((key, values) in queries) {
                for (value in values) {
                    sb.b(key, value)
                }
            }
            val optimizedUrl = sb.c()
            // Copies the request's headers so new ones are appended without touching the original
            // request.
            val headers = mutableListOf<b>().apply { this.addAll(request.u()) }
            val headerValue =
                "user_id=${ClassroomConfig.requireConfig().accountInfo.userIdProvider()};room_id=${ClassroomConfig.requireConfig().appName};token=${ClassroomConfig.requireConfig().language}"
            headers.add(
                b(
                    "Classroom-Token",
                    headerValue
                )
            )
            if (AuthorizationManager.inst().isTokenEnable) {
                headers.add(
                    b(
                        "Classroom-Jwt-Token",
                        AuthorizationManager.inst().token()?.token
                            ?: ""
                    )
                )
            }
            return request
                .J()
                .c(optimizedUrl)
                .b(headers)
                .a()
        }
    }

    /**
     * Returns an empty string, never null, when there is no response or no x-tt-logid header. The
     * header name matches regardless of case.
     */
    fun extractLogId(response: v<*>?): String? {
        if (response == null) {
            return ""
        }
        val headers = response.d()
        if (headers != null) {
            for (header in headers) {
                if (header.a().equals("x-tt-logid", true)) {
                    return header.b()
                }
            }
        }
        return ""
    }
}
