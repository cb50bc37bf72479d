/*
 * Declares a POST endpoint that uploads an image request body, marked with Retry(2), and returns
 * the response as a coroutine Deferred.
 */
package com.edu.classroom.page.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.page.UploadImgRequest
import edu.drariza.page.UploadImgResponse
import kotlinx.coroutines.Deferred

interface UploadPhotoAPI {
    @POST("/classroom/courseware/page/v1/upload_img/")
    @Retry(2)
    fun uploadPhotoAsync(@Body request: UploadImgRequest): Deferred<UploadImgResponse>
}
