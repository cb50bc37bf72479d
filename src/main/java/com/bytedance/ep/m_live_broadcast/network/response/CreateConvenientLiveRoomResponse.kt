/*
 * Gson-mapped reply to room creation, holding the room id and whether the room is new.
 */
package com.bytedance.ep.m_live_broadcast.network.response

import com.google.gson.annotations.SerializedName

data class CreateConvenientLiveRoomResponse(
    @SerializedName("room_id")
    val roomId: Long = 0L,
    @SerializedName("is_new_room")
    val isNewRoom: Boolean = false
)
