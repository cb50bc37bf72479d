/*
 * Declares two endpoints that update microphone and camera authorization. Each endpoint posts its
 * request object as the body and emits the response through an RxJava Observable. Callers get an
 * implementation from getApi, which asks the network service of the required ClassroomConfig to
 * build one, so that config must exist before any call.
 */
package com.edu.classroom.base.permission.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateCameraAuthResponse
import edu.drariza.common.UpdateMicrophoneAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthResponse
import io.reactivex.Observable

interface IPermissionApi {
    @POST("/classroom/media/equipment/v2/update_microphone_auth/")
    @Retry(2)
    fun updateAudioAuth(@Body updateAudioAuthReq: UpdateMicrophoneAuthRequest): Observable<UpdateMicrophoneAuthResponse>

    @POST("/classroom/media/equipment/v2/update_camera_auth/")
    @Retry(2)
    fun updateCameraAuth(
            @Body updateCameraAuthReq: UpdateCameraAuthRequest
    ): Observable<UpdateCameraAuthResponse>

    companion object PermissionApiHolder {
        // Nothing is cached in this holder, so each call asks the network service again.
        fun getApi(): IPermissionApi = ClassroomConfig.requireConfig()
                .networkService.getService(IPermissionApi::class.java)
    }
}
