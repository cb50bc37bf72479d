/*
 * Declares the POST endpoint that fetches a user's sign-in record. A companion accessor builds its
 * client from the global classroom config.
 */
package com.edu.classroom.signin.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.signin.GetUserSignRecordRequest
import edu.drariza.signin.GetUserSignRecordResponse
import io.reactivex.Single

/**
  Description : 获取签到记录接口
 */
interface IGetSignRecordApi {

    @POST("/classroom/tools/sign/v1/user_sign_record/")
    @Retry(2)
    fun getSignRecord(@Body req: GetUserSignRecordRequest): Single<GetUserSignRecordResponse>

    companion object {
        // This property has only a getter, so each access calls requireConfig and asks the network
        // service for the client again. The config must be set before the first use.
        val api: IGetSignRecordApi
            get() {
                val service = ClassroomConfig.requireConfig().networkService
                return service.getService(IGetSignRecordApi::class.java)
            }
    }
}
