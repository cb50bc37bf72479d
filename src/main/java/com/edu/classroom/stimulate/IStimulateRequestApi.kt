/*
 * Declares form-encoded POST calls for the classroom stimulate service. Two calls fetch one page
 * of the award rank by room, currency, offset, count and dimension, and the third fetches a room's
 * user stimulate statistics. Each call returns the raw response body as an Observable of String,
 * so callers must parse it.
 */
package com.edu.classroom.stimulate

import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import io.reactivex.Observable

/**
 * description:
 * 网络请求:获取排行榜
 */
internal interface IStimulateRequestApi {
    @Retry(2)
    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_award_rank/")
    fun getRemoteRankListAsync(
            @Field("room_id") roomId: String,
            @Field("currency") currency: Int,
            @Field("offset") offset: Int,
            @Field("count") count: Int,
            @Field("dimension") dimension: Int
    ): Observable<String>

    /**
     * Sends the same five fields as getRemoteRankListAsync to a separate time-based rank path.
     */
    @Retry(2)
    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_award_rank_by_time/")
    fun getRemoteRankListByTimeAsync(
            @Field("room_id") roomId: String,
            @Field("currency") currency: Int,
            @Field("offset") offset: Int,
            @Field("count") count: Int,
            @Field("dimension") dimension: Int
    ): Observable<String>


    @Retry(2)
    @FormUrlEncoded
    @POST("/classroom/stimulate/v1/get_user_stimulate_statistic/")
    fun getRemoteAccountAsync(
            @Field("room_id") roomId: String
    ): Observable<String>

}
