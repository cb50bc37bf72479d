/*
 * Supplies classroom tokens by calling IClassroomTokenApi with a room id fetched from the given
 * function on every request, so a changed id is picked up.
 */
package com.bytedance.ep.m_live_broadcast.util

import com.bytedance.ep.config.UrlConfig
import com.bytedance.ep.m_live_broadcast.network.IClassroomTokenApi
import com.bytedance.ttnet.utils.RetrofitUtils
import com.edu.classroom.base.authorization.TokenProvider
import com.edu.classroom.base.network.adapters.rxjava2.Rx2CallAdapterFactory
import com.edu.classroom.base.rx.applySchedulers
import io.reactivex.Single

class ClassroomTokenProvider(private val roomId: () -> String) : TokenProvider {

    /**
     * The Retrofit service is built once, on the first token request, against slashApiUrl with an
     * RxJava 2 call adapter.
     */
    private val classroomTokenApi by lazy {
        RetrofitUtils.createSsRetrofit(
            UrlConfig.slashApiUrl,
            null, null, Rx2CallAdapterFactory.create()
        ).create(IClassroomTokenApi::class.java)
    }

    override fun requestToken(): Single<String> {
        return classroomTokenApi.getClassroomToken(roomId.invoke())
            .applySchedulers()
            .map { it.data?.token ?: throw NullPointerException("no token") }
    }
}
