/*
 * Adds headers supplied by a subclass to each outgoing request when enabled, then passes the
 * request on down the chain. The original header list is copied and extended, so existing headers
 * are kept and duplicates are not removed. A null or empty map leaves the request untouched.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.intercept.Interceptor

abstract class AbstractHeaderInterceptor(private var enabled: Boolean = true) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): SsResponse<*>? {
        val request = chain.request().let { originRequest ->
            if (!enabled) {
                originRequest
            } else {
                val headers = getExtraHeaders()
                if (headers.isNullOrEmpty()) {
                    originRequest
                } else {
                    val newHeaderList = ArrayList(originRequest.headers)
                    // Pairs with an empty key or empty value are skipped.
                    headers.forEach { (key, value) ->
                        if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                            newHeaderList.add(Header(key, value))
                        }
                    }

                    originRequest.newBuilder().run {
                        headers(newHeaderList)
                        build()
                    }
                }
            }
        }

        return chain.proceed(request)
    }

    /**
     * Called for every request, so returned values can differ between requests.
     */
    abstract fun getExtraHeaders(): HashMap<String, String>
}
