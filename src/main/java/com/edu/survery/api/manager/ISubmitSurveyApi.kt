/*
 * Declares the Retrofit-style POST endpoint that submits a SubmitSurveyRequest with an extra info
 * object and returns a Single SubmitSurveyResponse, marked with a Retry value of 2.
 */
package com.edu.survery.api.manager

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.survey.SubmitSurveyRequest
import edu.drariza.survey.SubmitSurveyResponse
import io.reactivex.Single

interface ISubmitSurveyApi {
    @POST("/classroom/courseware/survey/v1/submit_survey")
    @Retry(value = 2)
    fun submitSurvey(
        @Body request: SubmitSurveyRequest,
        @ExtraInfo extraInfo: Any
    ): Single<SubmitSurveyResponse>
}
