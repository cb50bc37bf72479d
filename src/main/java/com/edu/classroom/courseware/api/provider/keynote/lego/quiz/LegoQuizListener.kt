/*
 * Callback for quiz pages, covering lifecycle, sync, paging, events and answer submission.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import org.json.JSONObject

/**
 * Told what a quiz page does: loaded, swiped, started, refreshed, answered, logged or stopped.
 */
interface LegoQuizListener {
    fun onFinish()

    /**
     * Reports the page index together with its status and type strings.
     */
    fun onQuizSync(index: Int, status: String, type: String)

    fun onStop()

    fun setPage(index: Int)

    fun onStart()

    fun onRefresh()

    fun onPageEvent(event: String, params: JSONObject?)

    /**
     * callback defaults to null and, when given, receives a Boolean result.
     */
    fun onAnswerSubmit(isNewQuiz: Boolean, canSubmit: Boolean, answer: LegoAnswerResult?, callback: ((Boolean) -> Unit)? = null)

    /**
     * The callback is nullable here too, and it has no default.
     */
    fun onUserAnswer(answer: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?)
}
