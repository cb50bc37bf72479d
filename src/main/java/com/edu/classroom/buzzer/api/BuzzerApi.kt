/*
 * Declares the one HTTP call for answering a buzzer. The request body is posted, the reply arrives
 * as an RxJava Single of AnswerBuzzerResponse, and the call is marked Retry(1).
 */
package com.edu.classroom.buzzer.api

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Single

interface BuzzerApi {

    @Retry(1)
    @POST("/classroom/tools/buzzer/v1/answer_buzzer/")
    fun submitBuzzer(@Body request: AnswerBuzzerRequest): Single<AnswerBuzzerResponse>
}
