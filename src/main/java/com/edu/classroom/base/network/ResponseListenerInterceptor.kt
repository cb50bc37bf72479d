/*
 * Passes every successful response that has a body to each RequestInterceptor in listeners, after
 * the rest of the chain has run. An exception from one listener is printed and swallowed so the
 * remaining listeners still run, and the response is returned unchanged.
 */
package com.edu.classroom.base.network

import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor

class ResponseListenerInterceptor : Interceptor {
    private val listeners = ArrayList<RequestInterceptor>()

    override fun intercept(chain: Interceptor.Chain?): SsResponse<*> {
        val response = chain!!.proceed(chain.request())
        if (response.isSuccessful && response.body() != null) {
            listeners.forEach {
                try {
                    it.applyRequest(response)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return response
    }
}
