/*
 * Implements SignInApi: it builds a record request from the room id and scene, then sends it
 * through IGetSignRecordApi.
 */
package com.edu.classroom.signin.repo

import com.edu.classroom.signin.api.IGetSignRecordApi
import com.edu.classroom.signin.api.SignInApi
import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import edu.drariza.signin.Scene
import io.reactivex.Single
import javax.inject.Inject

/**
  Description : 签到记录
 */
class SignRecordRepository @Inject constructor() : SignInApi {
    override fun getUserSignRecord(roomId: String, scene: Scene): Single<GetUserSignRecordResponse> {
        val request = GetUserSignRecordRequest.Builder()
                .room_id(roomId)
                .scene(scene)
                .build()
        // Gets the client through the companion getter on every call, so the global classroom
        // config must already be set.
        return IGetSignRecordApi.api.getSignRecord(request)
    }
}
