/*
 * Declares the POST endpoint that returns the current user's group in a room, annotated with
 * Retry(3) for the network layer.
 */
package com.edu.classroom.tools.group

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.group.GetUserRoomGroupRequest
import edu.drariza.group.GetUserRoomGroupResponse
import io.reactivex.Single

interface GroupApi {
    @POST("/classroom/room/v1/get_user_room_group")
    @Retry(3)
    fun getUserRoomGroup(@Body request: GetUserRoomGroupRequest): Single<GetUserRoomGroupResponse>
}
