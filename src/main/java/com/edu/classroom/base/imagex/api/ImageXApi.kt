/*
 * Declares the image API endpoints as POST calls. One fetches an upload token as an RxJava Single.
 * The other turns image URIs into URLs and returns a Call that the caller must run itself.
 */
package com.edu.classroom.base.imagex.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import edu.drariza.common.GetImageXUploadTokenRequest
import edu.drariza.common.GetImageXUploadTokenResponse
import edu.drariza.common.MakeImageUrlRequest
import edu.drariza.common.MakeImageUrlResponse
import io.reactivex.Single

interface ImageXApi {

    @POST("/classroom/base/auth/v1/get_imageX_upload_token/")
    fun getImageToken(@Body request: GetImageXUploadTokenRequest): Single<GetImageXUploadTokenResponse>

    /**
     * Returns a plain Call so that callers can run it synchronously, as ImageUrlResolver does with
     * execute().
     */
    @POST("/classroom/base/auth/v1/make_image_url/")
    fun getImageUrlByUri(
        @Body request: MakeImageUrlRequest
    ): Call<MakeImageUrlResponse>

}
