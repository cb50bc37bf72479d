/*
 * Declares the POST endpoints for classroom feedback: two versions of feedback submission and a
 * query for the list of problem types. Each method sends its request object as the body and
 * returns an RxJava Single that emits one response or an error.
 */
package com.edu.classroom.feedback.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST

import edu.drariza.feedback.GetProblemTypeListRequest
import edu.drariza.feedback.GetProblemTypeListResponse
import edu.drariza.feedback.SubmitFeedbackRequest
import edu.drariza.feedback.SubmitFeedbackRequestV2
import edu.drariza.feedback.SubmitFeedbackResponse
import edu.drariza.feedback.SubmitFeedbackResponseV2

import io.reactivex.Single

interface FeedbackApi {
    @POST("/classroom/tools/feedback/v1/submit_feedback/")
    fun submitProblem(@Body request: SubmitFeedbackRequest): Single<SubmitFeedbackResponse>

    /**
     * The v2 submission uses its own request and response types at a separate path, so it is not
     * interchangeable with submitProblem.
     */
    @POST("/classroom/tools/feedback/v2/submit_feedback/")
    fun submitProblemV2(@Body request: SubmitFeedbackRequestV2): Single<SubmitFeedbackResponseV2>

    @POST("/classroom/tools/feedback/v1/problem_type_list/")
    fun getProblemListAsync(@Body request: GetProblemTypeListRequest): Single<GetProblemTypeListResponse>

}
