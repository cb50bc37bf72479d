/*
 * Adds an X-TT-ENV header holding the configured environment to outgoing requests while that
 * environment is enabled, then sends the rebuilt request down the chain; any error while deciding
 * is printed, and the request still proceeds with the headers gathered so far.
 */
package com.bytedance.ep.boe.interceptor

import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.log.Logger
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor

class BoeInterceptor : Interceptor {
    @Throws(Exception::class)
    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val originalRequest = chain.request()
        val tempHeaders = ArrayList<Header>()
        tempHeaders.addAll(originalRequest.headers)

        Logger.d("BoeInterceptor", "intercept , boe = ${AppConfig.boeEnable} ")
        try {
            // The header is added only when no existing X-TT-ENV carries a different value, so a
            // request that already names another environment keeps its own.
            if (AppConfig.boeEnable && AppConfig.boeEnv.isNotEmpty() && (tempHeaders.find { it.name == "X-TT-ENV" && it.value != AppConfig.boeEnv } == null)) {
                tempHeaders.add(Header("X-TT-ENV", AppConfig.boeEnv))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val requestBuilder = originalRequest.newBuilder()
        requestBuilder.headers(tempHeaders)

        return chain.proceed(requestBuilder.build())
    }

}
