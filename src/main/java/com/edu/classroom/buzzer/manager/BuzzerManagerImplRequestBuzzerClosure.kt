/*
 * Handles a successful answer request. It logs whether the response student_id matches the
 * signed-in user, where null counts as not winning, and then passes the response to onSuccess if
 * one was given.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.buzzer.api.BuzzerLogger
import edu.drariza.buzzer.AnswerBuzzerResponse

internal class BuzzerManagerImplRequestBuzzerClosure(val buzzerId: String, val onSuccess: ((AnswerBuzzerResponse?) -> Unit)?) : Function1<AnswerBuzzerResponse, Unit> {
    override fun invoke(it: AnswerBuzzerResponse) {
        BuzzerLogger.logRequestSuccess(buzzerId, it.student_id != null && it.student_id == ClassroomConfig.requireConfig().accountInfo.userId())
        onSuccess?.invoke(it)
    }
}
