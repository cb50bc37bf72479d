/*
 * Fetches playback chat messages as an unparsed TypedInput from a URL supplied per call. It
 * mirrors the board API, including its retry mark and default options.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Url
import com.bytedance.ttnet.http.RequestContext
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import io.reactivex.Single

interface PlaybackChatApi {
    @GET
    @Retry(1)
    fun getChatMessages(
        @Url url: String,
        @ExtraInfo extraInfo: Any = PlaybackChatApiOptions.config,
        @AddCommonParam isNeedCommonParams: Boolean = false
    ): Single<TypedInput>

    companion object PlaybackChatApiOptions {
        // This single RequestContext is the default ExtraInfo for every getChatMessages call, so
        // its three 3000 timeouts apply unless the caller passes other options.
        val config = RequestContext().apply {
            connectTimeout = 3000
            readTimeout = 3000
            writeTimeout = 3000
        }
    }
}
