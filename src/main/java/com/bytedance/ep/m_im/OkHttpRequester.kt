/*
 * Sends IM SDK HTTP requests as asynchronous OkHttp POSTs and maps the results back onto the SDK's
 * HttpCallback. A single client with 5-second connect, read and write timeouts is built once when
 * the object is first used. Headers set through setExtraHeaders are added to every request sent
 * afterwards. OkHttpCallbackAdapter turns 2xx replies into an HttpResponse and routes other status
 * codes and IO errors to onFailure.
 */
package com.bytedance.ep.m_im

import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpRequest
import com.bytedance.im.core.internal.queue.http.HttpResponse
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

object OkHttpRequester {
    private val client: OkHttpClient
    /**
     * Replaced as a whole by setExtraHeaders rather than merged; null means no extra headers.
     */
    private var extraHeaders: Map<String,String>? = null

    init {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(5, TimeUnit.SECONDS)
        builder.readTimeout(5, TimeUnit.SECONDS)
        builder.writeTimeout(5, TimeUnit.SECONDS)
        client = builder.build()
    }

    /**
     * Reads the whole body into memory; if reading throws, the response is still built with its
     * code and message but with null data.
     */
    private fun buildHttpResponse(okResponse: Response): HttpResponse {
        var data: ByteArray?
        try{
            data = okResponse.body()?.bytes()
        }catch (ignore: Exception){
            data = null
        }
        return HttpResponse.Builder()
                .code(okResponse.code())
                .msg(okResponse.message())
                .data(data)
                .build()
    }

    fun sendRequest(request: HttpRequest, callback: HttpCallback?){
        // The request's media type is used both as the body's content type and as the Accept
        // header.
        val requestBody = RequestBody.create(MediaType.parse(request.mediaType), request.data)
        val reqBuilder = Request.Builder()
        reqBuilder.url(request.url)
        reqBuilder.post(requestBody)
        reqBuilder.addHeader("Accept", request.mediaType)
        // addHeader appends instead of replacing, so an extra "Accept" entry gives the request two
        // Accept headers.
        extraHeaders?.let {
            for((k, v) in it){
                reqBuilder.addHeader(k, v)
            }
        }
        val call = client.newCall(reqBuilder.build())
        call.enqueue(OkHttpCallbackAdapter(callback))
    }

    private class OkHttpCallbackAdapter(private val callback: HttpCallback?): Callback {
        override fun onFailure(call: Call, e: IOException) {
            callback ?: return
            // IO failures have no HTTP status, so they are reported with a fixed code 400 and
            // empty strings.
            callback.onFailure(e, "", "", 400)
        }

        override fun onResponse(call: Call, response: Response) {
            callback ?: return
            // isSuccessful covers codes 200 to 299; a 404, for example, goes to onFailure as a
            // RuntimeException carrying the status message, with code 404.
            if(response.isSuccessful) {
                callback.onResponse(buildHttpResponse(response), "", "", response.code())
            }else{
                callback.onFailure(RuntimeException(response.message()), "", "", response.code())
            }
        }

    }

    /**
     * Affects only requests built after this call; passing null removes the extra headers.
     */
    fun setExtraHeaders(headers: Map<String,String>?){
        extraHeaders = headers
    }
}
