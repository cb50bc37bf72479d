/*
 * Builds and sends the buzzer answer request, filling in the student id from the classroom
 * config's account at call time.
 */
package com.edu.classroom.repository.buzzer

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.buzzer.api.BuzzerApi
import edu.drariza.buzzer.AnswerBuzzerRequest
import edu.drariza.buzzer.AnswerBuzzerResponse
import io.reactivex.Single
import javax.inject.Inject

/**
 * The buzzer endpoint: the signed-in student answers the running buzzer.
 */
class BuzzerRepository @Inject constructor() {

    /**
     * Resolved on the first answerBuzzer call, so the classroom config must already be set by
     * then, not at injection.
     */
    private val buzzerApi: BuzzerApi by lazy {
        ClassroomConfig.requireConfig().networkService.getService(BuzzerApi::class.java)
    }

    fun answerBuzzer(roomId: String, buzzerId: String): Single<AnswerBuzzerResponse> {
        val request = AnswerBuzzerRequest.Builder()
            .room_id(roomId)
            .student_id(ClassroomConfig.requireConfig().accountInfo.userId())
            .buzzer_id(buzzerId)
            .build()
        return buzzerApi.submitBuzzer(request).applySchedulers()
    }
}
