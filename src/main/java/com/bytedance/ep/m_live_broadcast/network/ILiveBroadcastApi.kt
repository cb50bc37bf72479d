/*
 * Declares the HTTP calls that create a room and fetch a room's information. Each call returns a
 * Call whose body is an ApiResponse wrapper.
 */
package com.bytedance.ep.m_live_broadcast.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.m_live_broadcast.network.response.CreateConvenientLiveRoomResponse
import com.bytedance.ep.m_live_broadcast.network.response.GetConvenientLiveRoomInfoResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query

interface ILiveBroadcastApi {

    /**
     * The cover URI is optional and defaults to null, so callers may send only the room name.
     */
    @POST("/ep/teacher/room/convenient_live/create/")
    fun createConvenientLiveRoom(
        @Query("room_name") roomName: String,
        @Query("room_cover_uri") roomCoverUri: String? = null
    ): Call<ApiResponse<CreateConvenientLiveRoomResponse>>

    /**
     * All three query values default to null, so callers can look up a room by room id or by
     * teacher id.
     */
    @GET("/ep/teacher/room/convenient_live/info/")
    fun getConvenientLiveRoomInfo(
        @Query("room_id") roomId: String? = null,
        @Query("teacher_id") teacherId: String? = null,
        @Query("need_num_comments") needNumComments: Boolean? = null
    ): Call<ApiResponse<GetConvenientLiveRoomInfoResponse>>
}
