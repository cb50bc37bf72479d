/*
 * Wraps ClassroomConfigApi so callers can fetch configs without building request objects
 * themselves. The service is looked up through the injected ServiceLocator.
 */
package com.edu.classroom.base.config2

import com.edu.classroom.base.network.ServiceLocator

import edu.drariza.config.GetClassroomConfigByIDRequest
import edu.drariza.config.GetClassroomConfigByIDResponse
import edu.drariza.config.GetClassroomConfigRequest
import edu.drariza.config.GetClassroomConfigResponse

import io.reactivex.Single

import javax.inject.Inject

class ClassroomConfigRepo @Inject constructor(private val retrofit: ServiceLocator) {

    /**
     * Built lazily, so the service lookup runs once, on the first fetch.
     */
    private val api: ClassroomConfigApi by lazy {
        retrofit.getService(ClassroomConfigApi::class.java)
    }

    fun fetchAllConfigs(): Single<GetClassroomConfigResponse> {
        return api.getClassroomConfigs(GetClassroomConfigRequest())
    }

    /**
     * The id is passed through unchanged, with no check for empty input.
     */
    fun fetchConfigById(configId: String): Single<GetClassroomConfigByIDResponse> {
        return api.getClassroomConfigById(GetClassroomConfigByIDRequest(configId))
    }
}
