/*
 * Streams a playback room message file from a caller-given URL and returns the raw TypedInput.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url

import io.reactivex.Single

interface PlaybackMessageApi {
    @GET
    @Streaming
    fun getRoomMessage(@Url url: String, @AddCommonParam isNeedCommonParams: Boolean = false): Single<TypedInput>
}
