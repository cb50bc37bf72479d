/*
 * Declares the POST call that uploads device detection results as an UploadRequest body and
 * returns the UploadResponse as an RxJava Single, annotated with Retry(3).
 */
package com.edu.classroom.devicedetect.api.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.devicedetect.UploadRequest
import edu.drariza.devicedetect.UploadResponse
import io.reactivex.Single

interface DeviceDetectApi {
    @Retry(3)
    @POST("/classroom/media/detect/v1/upload/")
    fun uploadDeviceDetectData(
            @Body request: UploadRequest): Single<UploadResponse>

}
