/*
 * Implements the quiz data source over the network by resolving the quiz service from the service
 * locator and wrapping one service call per method. Fetching the full record returns the raw
 * response paired with its quiz list, with each quiz converted to QuizInfo by writing it to JSON
 * and reading it back. Submitting builds a single request from the caller's arguments. Both
 * results pass through applySchedulers before they reach the caller.
 */
package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.utils.GsonUtil2
import com.edu.classroom.quiz.api.apiservice.QuizService
import com.edu.classroom.quiz.api.model.QuizInfo
import edu.drariza.quiz.GetUserFullQuizRecordRequest
import edu.drariza.quiz.GetUserFullQuizRecordResponse
import edu.drariza.quiz.SubmitQuizRequest
import edu.drariza.quiz.SubmitQuizResponse
import edu.drariza.quiz.SubmitQuizType
import edu.drariza.quiz.UserQuizAnswer
import io.reactivex.Single

abstract class BaseQuizRepoImpl(
    private val retrofit: ServiceLocator
) : QuizDataSource {
    /**
     * Lazy, so the locator is asked for the service on the first request rather than when the
     * repository is constructed, and the same service is reused afterwards.
     */
    private val quizApi by lazy {
        retrofit.getService(QuizService::class.java)
    }

    /** The quizzes come as the server's Quiz messages and are read into the manager's QuizInfo by their field names. */
    override fun getFullQuizRecord(): Single<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>> =
        quizApi.getFullQuizRecord(GetUserFullQuizRecordRequest()).map { response ->
            response to response.quiz_list.map { GsonUtil2.gson.fromJson(GsonUtil2.gson.toJson(it), QuizInfo::class.java) }
        }.applySchedulers()

    /**
     * Each argument fills exactly one builder field. The Single emits the server's reply as
     * received, or the call's error.
     */
    override fun submitQuiz(roomId: String, quizId: String, answer: UserQuizAnswer, submitType: SubmitQuizType, costTimeMs: Long): Single<SubmitQuizResponse> =
        quizApi.submitQuiz(SubmitQuizRequest.Builder().room_id(roomId).quiz_id(quizId).user_quiz_answer(answer)
            .submit_type(submitType).cost_time_ms(costTimeMs).build()).applySchedulers()
}
