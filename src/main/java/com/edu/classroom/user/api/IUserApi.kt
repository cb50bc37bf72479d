/*
 * Declares the classroom's user-related HTTP endpoints for reading and switching a user's
 * microphone and camera, updating microphone and camera auth and beauty mode, and fetching user
 * info. Each request is a POST with a typed request body, and every endpoint carries @Retry(2).
 * Callers get an implementation through the companion Provider, which asks the configured network
 * service to build one from this interface.
 */
package com.edu.classroom.user.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.common.UpdateCameraAuthRequest
import edu.drariza.common.UpdateCameraAuthResponse
import edu.drariza.common.UpdateMicrophoneAuthRequest
import edu.drariza.common.UpdateMicrophoneAuthResponse
import edu.drariza.room.GetUserInfoRequest
import edu.drariza.room.GetUserInfoResponse
import edu.drariza.user.CloseOneCameraRequest
import edu.drariza.user.CloseOneCameraResponse
import edu.drariza.user.CloseOneMicrophoneRequest
import edu.drariza.user.CloseOneMicrophoneResponse
import edu.drariza.user.GetUserEquipmentRequest
import edu.drariza.user.GetUserEquipmentResponse
import edu.drariza.user.OpenOneCameraRequest
import edu.drariza.user.OpenOneCameraResponse
import edu.drariza.user.OpenOneMicrophoneRequest
import edu.drariza.user.OpenOneMicrophoneResponse
import edu.drariza.user.UpdateBeautyModeRequest
import edu.drariza.user.UpdateBeautyModeResponse
import io.reactivex.Observable
import io.reactivex.Single

interface IUserApi {
    @POST("/classroom/media/equipment/v2/get_user_equipment/")
    @Retry(2)
    fun queryEquipmentInfo(@Body request: GetUserEquipmentRequest): Observable<GetUserEquipmentResponse>

    /**
     * Open and close are separate endpoints with separate request types, so switching a microphone
     * or camera means choosing between the open and close methods rather than passing a flag.
     */
    @POST("/classroom/media/equipment/v2/open_one_microphone/")
    @Retry(2)
    fun openAudio(@Body request: OpenOneMicrophoneRequest): Observable<OpenOneMicrophoneResponse>

    @POST("/classroom/media/equipment/v2/close_one_microphone/")
    @Retry(2)
    fun closeAudio(@Body request: CloseOneMicrophoneRequest): Observable<CloseOneMicrophoneResponse>

    @POST("/classroom/media/equipment/v2/open_one_camera/")
    @Retry(2)
    fun openVideo(@Body request: OpenOneCameraRequest): Observable<OpenOneCameraResponse>


    @POST("/classroom/media/equipment/v2/close_one_camera/")
    @Retry(2)
    fun closeVideo(@Body request: CloseOneCameraRequest): Observable<CloseOneCameraResponse>

    @POST("/classroom/media/equipment/v2/update_microphone_auth/")
    @Retry(2)
    fun updateAudioAuth(@Body request: UpdateMicrophoneAuthRequest): Observable<UpdateMicrophoneAuthResponse>

    @POST("/classroom/media/equipment/v2/update_camera_auth/")
    @Retry(2)
    fun updateCameraAuth(@Body request: UpdateCameraAuthRequest): Observable<UpdateCameraAuthResponse>

    @POST("/classroom/media/equipment/v2/update_beauty_mode/")
    @Retry(2)
    fun updateBeautyMode(@Body request: UpdateBeautyModeRequest): Observable<UpdateBeautyModeResponse>

    /**
     * This is the only method here that returns a Single, so callers receive one response or an
     * error instead of an Observable.
     */
    @POST("/classroom/room/v1/mget_user_info/")
    @Retry(2)
    fun getUserInfoList(@Body request: GetUserInfoRequest): Single<GetUserInfoResponse>

    companion object Provider {
        // Builds the service on every call rather than keeping it in the companion; the network
        // service comes from ClassroomConfig.requireConfig().
        fun getUserApi(): IUserApi {
            return ClassroomConfig.requireConfig().networkService
                .getService(IUserApi::class.java)
        }
    }
}
