/*
 * Lets the request proceed, then on a 401 passes the request url to the account service's
 * sessionExpire, along with the response headers, each turned into a d by name and value.
 */
package com.bytedance.ep.m_account.network

import com.bytedance.ep.i_account.IAccountService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.intercept.Interceptor
import com.ss.android.token.d

/**
 * Ends the session when an answer of the app's API says it has expired (HTTP 401).
 */
class AccountInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): SsResponse<*> {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code() == 401) {
            val headers = response.headers().map { d(it.name, it.value) }
            ServiceManager.getService(IAccountService::class.java)?.sessionExpire(request.url, headers)
        }
        // The response is returned as received in every case.
        return response
    }
}
