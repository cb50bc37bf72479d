/*
 * Declares the Retrofit-style POST endpoint that sends a SurveyFullRecordRequest with an extra
 * info object and returns the response as an RxJava Single, marked with a Retry value of 2.
 */
package com.edu.survery.api.manager

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.survey.SurveyFullRecordRequest
import edu.drariza.survey.SurveyFullRecordResponse
import io.reactivex.Single

interface IFullSurveyRecordApi {
    @POST("/classroom/courseware/survey/v1/survey_full_record")
    @Retry(value = 2)
    fun getFullSurveyRecord(
        @Body request: SurveyFullRecordRequest,
        @ExtraInfo extraInfo: Any
    ): Single<SurveyFullRecordResponse>

    companion object {
        // Resolved through ClassroomConfig's network service on every read; the getter stores no
        // instance, and requireConfig runs each time.
        val api: IFullSurveyRecordApi
            get() = ClassroomConfig.requireConfig().networkService.getService(IFullSurveyRecordApi::class.java)
    }
}
