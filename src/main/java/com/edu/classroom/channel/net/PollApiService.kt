/*
 * Declares the polling channel's HTTP endpoints: two form-encoded POSTs that poll general and
 * emergent messages, and a GET that fetches gap data. Each call takes its full URL at call time
 * and returns the raw response body as a TypedInput in an RxJava Single. Both polls send the
 * cursor, ack ids, fetch time, identity, last round-trip time and internal ext, and every call
 * names its response format in resp_content_type.
 */
package com.edu.classroom.channel.net

import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Header
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Url
import io.reactivex.Single

interface PollApiService {

    /**
     * Unlike the emergent poll, this one also takes extra form fields through fieldMap and sends
     * monitor as a header rather than a form field.
     */
    @POST
    @FormUrlEncoded
    fun pollGeneralMessages(
        @Url url: String,
        @Field("cursor") cursor: String?,
        @Field("ack_ids") ackIds: String?,
        @Field("fetch_time") fetchTime: Long,
        @Field("identity") identity: String?,
        @Field("last_rtt") lastRtt: Long,
        @Field("internal_ext") internalExt: String?,
        @FieldMap fieldMap: Map<String, String>?,
        @Header("monitor") monitor: Int,
        @Field("resp_content_type") respContentType: String
    ): Single<TypedInput>

    @POST
    @FormUrlEncoded
    fun pollEmergentMessages(
        @Url url: String,
        @Field("cursor") cursor: String?,
        @Field("ack_ids") ackIds: String?,
        @Field("fetch_time") fetchTime: Long,
        @Field("identity") identity: String?,
        @Field("last_rtt") lastRtt: Long,
        @Field("internal_ext") internalExt: String?,
        @Field("resp_content_type") respContentType: String
    ): Single<TypedInput>

    @GET
    fun fetchGapData(
        @Url url: String,
        @Query("resp_content_type") respContentType: String
    ): Single<TypedInput>
}
