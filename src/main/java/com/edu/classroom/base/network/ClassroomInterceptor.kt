/*
 * Adds app query parameters and token headers to requests whose path starts with /classroom, and
 * turns successful responses that report an error code into ApiServerException. intercept
 * decorates the request, proceeds down the chain, then checks the body. A BaseResponse with a
 * nonzero errNo is thrown at once. Otherwise, reflection reads public err_no and err_tips fields.
 * An error found that way may reset the authorization token and is reported to SdkMonitor before
 * it is thrown.
 */
package com.edu.classroom.base.network

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import com.edu.classroom.base.authorization.AuthorizationManager
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import edu.drariza.common.ErrNo
import org.json.JSONObject

internal class ClassroomInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain?): SsResponse<*> {
        val request = chain!!.request()

        val optimizedRequest = decorateRequest(request)

        val response = chain.proceed(optimizedRequest)
        if (response.isSuccessful && response.body() != null) {
            val body = response.body()!!
            // BaseResponse errors are thrown here without the token handling or monitoring done
            // for the reflection path.
            if (body is BaseResponse && body.errNo != 0) {
                throw ApiServerException(body.errNo, body.errTips, body)
            } else {
                var e: ApiServerException? = null
                try {
                    // getField finds only public fields, including inherited ones. A missing
                    // field, or a cast that fails, is swallowed by the catch below, so e stays
                    // null and the response is returned.
                    val errNoFiled = body::class.java.getField("err_no")
                    errNoFiled.isAccessible = true
                    if (errNoFiled.type.isAssignableFrom(ErrNo::class.java)) {
                        val errNo = errNoFiled.get(body) as ErrNo
                        val errTipsField = body::class.java.getField("err_tips")
                        errTipsField.isAccessible = true
                        val errTips = errTipsField.get(body) as String
                        // This is an error when the code is not SUCCESS, or when err_tips is
                        // neither empty nor "success" in any case. For example, SUCCESS with
                        // err_tips "ok" still throws, using ErrNo.SUCCESS.value.
                        if (errNo != ErrNo.SUCCESS || "SUCCESS" != errTips.uppercase() && !errTips.isEmpty()) {
                            e = ApiServerException(errNo.value, errTips, body)
                        }
                    } else if (errNoFiled.type.isAssignableFrom(Int::class.javaObjectType)) {
                        val errNo = errNoFiled.get(body) as Int
                        val errTipsField = body::class.java.getField("err_tips")
                        errTipsField.isAccessible = true
                        val errTips = errTipsField.get(body) as String
                        if (errNo != 0) {
                            e = ApiServerException(errNo, errTips, body)
                        }
                    }
                } catch (ignored: Exception) {
                }
                if (e != null) {
                    // An invalid-token code calls updateToken(false), but only when token use is
                    // enabled; the exception is still thrown afterwards.
                    if (AuthorizationManager.inst().isTokenEnable() && e.errNo == ErrNo.CLASSROOM_TOKEN_INVALID.value) {
                        AuthorizationManager.inst().updateToken(false)
                    }
                    SdkMonitor.monitorEvent(
                        "classroom_network_service",
                        JSONObject().put("api_err_no", e.errNo),
                        null,
                        JSONObject()
                            .put("url", optimizedRequest.url)
                            .put("net_log_id", extractLogId(response))
                    )
                    throw e
                }
            }
        }

        return response
    }

    private fun decorateRequest(request: Request): Request {
        val queries = mutableMapOf<String, List<String>>()
        // queries collects the original query parameters, each name mapped to all of its values,
        // so they can be written back onto the rebuilt URL.
        val baseUrlAndPath = UrlUtils.parseUrlWithMultiValues(request.url, queries)
        // Requests outside the /classroom path keep their URL and headers untouched.
        if (!baseUrlAndPath.second.startsWith("/classroom")) {
            return request
        } else {
            val appProperty = ClassroomConfig.requireConfig().appProperty
            // Assigning into the map replaces any value the caller already gave for these four
            // names.
            queries["aid"] = listOf("${appProperty.aid}")
            queries["host_version"] = listOf("${appProperty.platform}")
            queries["classroom_version"] = listOf("6.7.0.1")
            queries["client_type"] = listOf("${appProperty.clientType.value}")

            val sb = UrlBuilder("${baseUrlAndPath.first}${baseUrlAndPath.second}")
            for ((key, values) in queries) {
                for (value in values) {
                    sb.addParam(key, value)
                }
            }
            val optimizedUrl = sb.build()
            // The original headers are copied first, so the classroom headers are added alongside
            // them.
            val headers = mutableListOf<Header>().apply { this.addAll(request.headers) }
            val headerValue =
                "user_id=${ClassroomConfig.requireConfig().accountInfo.userId()};room_id=${ClassroomConfig.requireConfig().appName};token=${ClassroomConfig.requireConfig().language}"
            headers.add(
                Header(
                    "Classroom-Token",
                    headerValue
                )
            )
            // When token use is enabled and no token is held yet, the header is still sent, with
            // an empty value.
            if (AuthorizationManager.inst().isTokenEnable()) {
                headers.add(
                    Header(
                        "Classroom-Jwt-Token",
                        AuthorizationManager.inst().token()?.token
                            ?: ""
                    )
                )
            }
            return request
                .newBuilder()
                .url(optimizedUrl)
                .headers(headers)
                .build()
        }
    }

    /**
     * Returns the value of the first x-tt-logid header, matched ignoring case. It returns an empty
     * string for a null response or when no such header exists.
     */
    fun extractLogId(response: SsResponse<*>?): String? {
        if (response == null) {
            return ""
        }
        val headers = response.headers()
        if (headers != null) {
            for (header in headers) {
                if (header.name.equals("x-tt-logid", true)) {
                    return header.value
                }
            }
        }
        return ""
    }
}
