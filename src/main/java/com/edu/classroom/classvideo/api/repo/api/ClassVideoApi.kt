/*
 * Declares two POST endpoints of the class-video service, each annotated Retry(2). Media lists by
 * type come back as an RxJava Single and room player data as a coroutine Deferred, so callers
 * subscribe to the first and await the second.
 */
package com.edu.classroom.classvideo.api.repo.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.classvideo.GetMediaDataByMediaTypeRequest
import edu.drariza.classvideo.GetMediaDataByMediaTypeResponse
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.GetRoomPlayerDataResponse

import io.reactivex.Single

import kotlinx.coroutines.Deferred

interface ClassVideoApi {

    @Retry(2)
    @POST("/classroom/courseware/player/v1/get_media_list_by_type")
    fun getMediaDataByType(@Body request: GetMediaDataByMediaTypeRequest): Single<GetMediaDataByMediaTypeResponse>

    @Retry(2)
    @POST("/classroom/courseware/player/v1/room_player_data")
    fun getRoomVideoAsync(@Body request: GetRoomPlayerDataRequest): Deferred<GetRoomPlayerDataResponse>
}
