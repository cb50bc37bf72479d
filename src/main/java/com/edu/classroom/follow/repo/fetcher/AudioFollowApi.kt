/*
 * Declares the follow-reading POST endpoints, each taking a protobuf-style request body and
 * returning an RxJava Single: submit, follow list, stream init and push, the last user record and
 * the full room record.
 */
package com.edu.classroom.follow.repo.fetcher

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.follow.FollowInitStreamRequest
import edu.drariza.follow.FollowInitStreamResponse
import edu.drariza.follow.FollowPushStreamRequest
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowSubmitRequest
import edu.drariza.follow.FollowSubmitResponse
import edu.drariza.follow.FollowUserRecordRequest
import edu.drariza.follow.FollowUserRecordResponse
import edu.drariza.follow.GetFullFollowRecordRequest
import edu.drariza.follow.GetFullFollowRecordResponse
import edu.drariza.follow.GetRoomFollowListRequest
import edu.drariza.follow.GetRoomFollowListResponse
import io.reactivex.Single
import kotlin.jvm.JvmSuppressWildcards

interface AudioFollowApi {
    /**
     * Submit, follow list and stream init carry Retry(2), push_stream carries Retry(1), and the
     * two record queries below carry no Retry at all.
     */
    @Retry(2)
    @POST("/classroom/courseware/follow/v1/submit/")
    fun getFollowSubmitResult(@Body request: FollowSubmitRequest): Single<FollowSubmitResponse>

    @Retry(2)
    @POST("/classroom/courseware/follow/v1/follow_list/")
    fun getFollowList(@Body request: GetRoomFollowListRequest): Single<GetRoomFollowListResponse>

    @Retry(2)
    @POST("/classroom/courseware/follow/v1/init_stream/")
    fun initPushStream(@Body request: FollowInitStreamRequest): Single<FollowInitStreamResponse>

    /**
     * JvmSuppressWildcards stops Kotlin from emitting wildcard types in this method's Java
     * signature, which reflection over the interface would otherwise see.
     */
    @Retry(1)
    @POST("/classroom/courseware/follow/v1/push_stream/")
    @JvmSuppressWildcards
    fun pushStream(@Body request: FollowPushStreamRequest): Single<FollowPushStreamResponse>

    @POST("/classroom/courseware/follow/v1/user_record/")
    fun queryLastFollowRecord(@Body request: FollowUserRecordRequest): Single<FollowUserRecordResponse>

    /**
     * Called by AudioFollowRepository.getFullFollowRecord, which builds this request from a room
     * id alone.
     */
    @POST("/classroom/courseware/follow/v1/full_follow_record/")
    fun queryFullFollowRecord(@Body request: GetFullFollowRecordRequest): Single<GetFullFollowRecordResponse>
}
