/*
 * Declares the POST endpoint that submits a sign-in and returns the server response as a Single.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.signin.SubmitSignRequest
import edu.drariza.signin.SubmitSignResponse
import io.reactivex.Single

/**
  Description : 提交签到
 */
interface ISubmitSignApi {
    /**
     * extraInfo must not be null. It is passed beside the request body through the ExtraInfo
     * annotation.
     */
    @POST("/classroom/tools/sign/v1/submit/")
    @Retry(2)
    fun submitSign(@Body req: SubmitSignRequest, @ExtraInfo extraInfo: Any): Single<SubmitSignResponse>
}
