/*
 * Declares POST endpoints that fetch the latest live-classroom snapshots: room FSM, spectator
 * media state, per-user state and group state. Each takes a request body and returns an RxJava
 * Single with one response, and each is marked @Retry(1) for the project's RxJava2 retry adapter.
 */
package com.edu.classroom.message.repo.fetcher.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.common.GetGroupStateRequest
import edu.drariza.common.GetGroupStateResponse
import edu.drariza.message.GetLatestFsmRequest
import edu.drariza.message.GetLatestFsmResponse
import edu.drariza.message.GetLatestUserStateRequest
import edu.drariza.message.GetLatestUserStateResponse
import edu.drariza.spectator.GetLatestStateRequest
import edu.drariza.spectator.GetLatestStateResponse

import io.reactivex.Single

interface LiveMessageApi {
    /**
     * The Single is cold, so the request is sent only when it is subscribed to, and again for each
     * new subscription.
     */
    @POST("/classroom/room/v1/get_latest_fsm/")
    @Retry(1)
    fun getLatestFsm(@Body request: GetLatestFsmRequest): Single<GetLatestFsmResponse>

    @POST("/classroom/media/spectator/v1/get_latest_state/")
    @Retry(1)
    fun getLatestSpectatorState(@Body request: GetLatestStateRequest): Single<GetLatestStateResponse>

    @POST("/classroom/room/v1/get_latest_user_state/")
    @Retry(1)
    fun getLatestUserState(@Body request: GetLatestUserStateRequest): Single<GetLatestUserStateResponse>

    @POST("/classroom/base/group_user/v1/get_group_state/")
    @Retry(1)
    fun getLatestGroupState(@Body request: GetGroupStateRequest): Single<GetGroupStateResponse>
}
