/*
 * Maps the room information reply with Gson. It groups the room's identity and live state, its
 * cover images, the teacher profile, audience and comment counts, and a close reason.
 */
package com.bytedance.ep.m_live_broadcast.network.response

import com.bytedance.ep.basemodel.TeacherImageModel
import com.bytedance.ep.basemodel.model.EPUser
import com.google.gson.annotations.SerializedName

data class GetConvenientLiveRoomInfoResponse(
    @SerializedName("room_id")
    val roomId: Long = 0L,
    @SerializedName("live_on")
    val liveOn: Boolean = false,
    @SerializedName("room_name")
    val roomName: String? = null,
    @SerializedName("room_cover")
    val roomCover: TeacherImageModel? = null,
    @SerializedName("room_cover_blur")
    val roomCoverBlur: TeacherImageModel? = null,
    @SerializedName("teacher_info")
    val teacherInfo: EPUser? = null,
    @SerializedName("num_enter_person_times")
    val numEnterPersonTimes: Long = 0L,
    @SerializedName("duration")
    val duration: Long = 0L,
    @SerializedName("num_watching_users")
    val numWatchingUsers: Long = 0L,
    @SerializedName("num_comments")
    val numComments: Long = 0L,
    @SerializedName("close_reason")
    val closeReason: String? = null
)
