/*
 * Carries the token from the room authentication reply, or null when the reply has none.
 */
package com.bytedance.ep.m_live_broadcast.network.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AuthenticateRoomTeacherResponse(
    @SerializedName("token")
    val token: String? = null
) : Serializable
