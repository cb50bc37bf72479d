/*
 * Downloads a playback message file from a given URL and returns its body as an InputStream inside
 * a Single. Failures in the request or in opening the body are rewrapped as MsgFetchException, so
 * callers see a single error type. The API service is built lazily on first use.
 */
package com.edu.classroom.message.repo.fetcher

import com.bytedance.retrofit2.mime.TypedInput
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.repo.fetcher.api.PlaybackMessageApi
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.InputStream
import javax.inject.Inject

class PlaybackMessageNetworkFetcher @Inject constructor(
    private val retrofit: ServiceLocator
) {

    private val playbackMessageApi: PlaybackMessageApi by lazy {
        retrofit.getService(PlaybackMessageApi::class.java)
    }

    fun fetchMessageStream(url: String): Single<InputStream> {
        return playbackMessageApi.getRoomMessage(url)
            .map(ResponseStreamMapper)
            .onErrorResumeNext(FetchErrorMapper)
    }

    private object ResponseStreamMapper : Function<TypedInput, InputStream> {
        override fun apply(it: TypedInput): InputStream {
            // The stream is returned unread; nothing here reads or closes it.
            return it.`in`()
        }
    }

    private object FetchErrorMapper : Function<Throwable, SingleSource<out InputStream>> {
        override fun apply(it: Throwable): SingleSource<out InputStream> {
            return Single.error(MsgFetchException(it))
        }
    }
}
