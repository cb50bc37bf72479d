/*
 * Declares a POST call that sends a room id as a query parameter and returns, as an RxJava Single,
 * a wrapped token response.
 */
package com.bytedance.ep.m_live_broadcast.network

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.m_live_broadcast.network.response.AuthenticateRoomTeacherResponse
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import io.reactivex.Single

interface IClassroomTokenApi {

    @POST("/ep/teacher/room/convenient_live/auth/")
    fun getClassroomToken(@Query("room_id") roomId: String): Single<ApiResponse<AuthenticateRoomTeacherResponse>>

}
