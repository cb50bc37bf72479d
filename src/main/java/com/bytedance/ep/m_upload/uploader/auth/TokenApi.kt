/*
 * Retrofit declaration of the GET endpoint that returns upload credentials, sending the action
 * number as a query parameter.
 */
package com.bytedance.ep.m_upload.uploader.auth

import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface TokenApi {

    @GET("/ep/teacher/openapi/get_auth/")
    fun getImageUploadToken(
        @Query("action") action: Int
    ): Call<ApiResponse<UploadAuthResponse>>

}
