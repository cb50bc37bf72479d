/*
 * Serves NetworkClient requests through an EffectNetWrapper: each NetworkRequest is copied into an
 * EffectRequest and executed, and the returned stream or the failure is turned into a
 * NetworkResponse.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.android.ugc.effectmanager.common.EffectRequest
import com.ss.android.ugc.effectmanager.common.bridge.EffectNetWrapper
import com.ss.ugc.effectplatform.bridge.network.EmptyNetworkInputStream
import com.ss.ugc.effectplatform.bridge.network.HTTPMethod
import com.ss.ugc.effectplatform.bridge.network.NetworkClient
import com.ss.ugc.effectplatform.bridge.network.NetworkRequest
import com.ss.ugc.effectplatform.bridge.network.NetworkResponse

class HttpClientAdapter(private val effectNetWrapper: EffectNetWrapper) : NetworkClient {

    override fun execute(netRequest: NetworkRequest): NetworkResponse {
        // Any method other than POST is sent as GET.
        val method = if (netRequest.httpMethod == HTTPMethod.POST) "POST" else "GET"
        val request = EffectRequest(method, netRequest.url).apply {
            setHeaders(netRequest.headers)
            setParams(netRequest.params)
            setBodyParams(netRequest.bodyParams)
        }
        try {
            // A non-null stream becomes a 200 response whose length and error text are read from
            // the request after it has executed; a null stream becomes a 400 with an empty stream
            // and length 0.
            return effectNetWrapper.execute(request)?.run {
                NetworkResponse(
                    200,
                    InputStreamWrapper(this),
                    request.contentLength,
                    request.errorMsg
                )
            } ?: NetworkResponse(
                400,
                EmptyNetworkInputStream(),
                0,
                request.errorMsg
            )
        } catch (e: Exception) {
            // Exceptions are not rethrown; they produce a 400 whose message prefers the request's
            // error text and falls back to the exception message.
            e.printStackTrace()
            return NetworkResponse(
                400,
                EmptyNetworkInputStream(),
                0,
                request.errorMsg ?: e.message
            )
        }
    }
}
