/*
 * Fetches playback board messages from a full URL passed on each call. It returns the raw
 * TypedInput body for the caller to parse.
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

interface PlaybackBoardApi {
    @GET
    @Retry(1)
    fun getBoardMessages(
        @Url url: String,
        @ExtraInfo extraInfo: Any = PlaybackBoardApiOptions.config,
        @AddCommonParam isNeedCommonParams: Boolean = false
    ): Single<TypedInput>

    companion object PlaybackBoardApiOptions {
        // Every call that keeps the default extraInfo gets this one RequestContext instance, with
        // timeouts of 3000, so changing its fields changes all those calls.
        val config = RequestContext().apply {
            connectTimeout = 3000
            readTimeout = 3000
            writeTimeout = 3000
        }
    }
}
