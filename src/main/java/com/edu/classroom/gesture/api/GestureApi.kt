/*
 * Declares the gesture tool's HTTP endpoints as an interface that the network service turns into
 * calls. Each method POSTs its protobuf request as the body and returns an RxJava Single with the
 * decoded response. The project's Retry annotation sets a retry count per endpoint, read by its
 * RxJava adapter.
 */
package com.edu.classroom.gesture.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.gesture.GestureUploadRequest
import edu.drariza.gesture.GestureUploadResponse
import edu.drariza.gesture.GetCurrentGestureTypeRequest
import edu.drariza.gesture.GetCurrentGestureTypeResponse
import edu.drariza.gesture.GetGestureConfigRequest
import edu.drariza.gesture.GetGestureConfigResponse
import edu.drariza.gesture.SubmitGestureRequest
import edu.drariza.gesture.SubmitGestureResponse
import edu.drariza.gesture.UserGestureRecordRequest
import edu.drariza.gesture.UserGestureRecordResponse

import io.reactivex.Single

interface GestureApi {
    @POST("/classroom/tools/gesture/v1/submit/")
    @Retry(3)
    fun submitGesture(@Body request: SubmitGestureRequest): Single<SubmitGestureResponse>

    @POST("/classroom/tools/gesture/v1/get_gesture_config/")
    @Retry(3)
    fun getConfig(@Body request: GetGestureConfigRequest): Single<GetGestureConfigResponse>

    @POST("/classroom/tools/gesture/v1/get_current_gesture_type/")
    @Retry(3)
    fun getCurrentGestureType(@Body request: GetCurrentGestureTypeRequest): Single<GetCurrentGestureTypeResponse>

    /**
     * The user record lookup is the only endpoint with a retry count of 1; every other endpoint
     * here uses 3.
     */
    @POST("/classroom/tools/gesture/v1/user_record/")
    @Retry(1)
    fun getRecord(@Body request: UserGestureRecordRequest): Single<UserGestureRecordResponse>

    @POST("/classroom/tools/gesture/v1/gesture_upload/")
    @Retry(3)
    fun upLoadUserGesture(@Body request: GestureUploadRequest): Single<GestureUploadResponse>
}
