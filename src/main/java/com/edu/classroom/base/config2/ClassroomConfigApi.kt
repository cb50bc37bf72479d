/*
 * Declares the two POST endpoints for classroom configuration, one for all configs and one for a
 * single id. Each takes its request object as the body and returns an RxJava Single.
 * ClassroomConfigRepo gets the implementation from ServiceLocator.
 */
package com.edu.classroom.base.config2

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry

import edu.drariza.config.GetClassroomConfigByIDRequest
import edu.drariza.config.GetClassroomConfigByIDResponse
import edu.drariza.config.GetClassroomConfigRequest
import edu.drariza.config.GetClassroomConfigResponse

import io.reactivex.Single

interface ClassroomConfigApi {

    @Retry(1)
    @POST("/classroom/open/sdk/v1/get_classroom_config/")
    fun getClassroomConfigs(
        @Body request: GetClassroomConfigRequest
    ): Single<GetClassroomConfigResponse>

    /**
     * Like the call above, its request object wraps a single config id.
     */
    @Retry(1)
    @POST("/classroom/open/sdk/v1/get_classroom_config_by_id/")
    fun getClassroomConfigById(
        @Body request: GetClassroomConfigByIDRequest
    ): Single<GetClassroomConfigByIDResponse>
}
