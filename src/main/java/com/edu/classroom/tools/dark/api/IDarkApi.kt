/*
 * Declares the POST endpoint that fetches the user's dark-room state for a room, and a companion
 * provider that obtains the interface from the configured classroom network service.
 */
package com.edu.classroom.tools.dark.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.dark.GetUserDarkRoomRequest
import edu.drariza.dark.GetUserDarkRoomResponse
import io.reactivex.Single

interface IDarkApi {

    @POST("/classroom/tools/dark_room/v1/get_user_dark_room/")
    @Retry(2)
    fun reuestDarkState(@Body request: GetUserDarkRoomRequest): Single<GetUserDarkRoomResponse>

    companion object DarkApiProvider {
        fun getApi(): IDarkApi {
            // Each call goes through ClassroomConfig.requireConfig(), so the classroom config must
            // be available before any caller asks for the API.
            return ClassroomConfig.requireConfig()
                .networkService.getService(IDarkApi::class.java)
        }
    }
}
