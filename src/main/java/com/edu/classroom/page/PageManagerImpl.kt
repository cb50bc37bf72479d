/*
 * Turns the FSM "page" field into a stream of PageData. When it is built, it registers with
 * FsmManager under its tag. Each non-null update records whether the status is QuizOn and pushes
 * the data into a BehaviorSubject, which observePageData exposes.
 */
package com.edu.classroom.page

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.page.api.PageDataProvider

import edu.drariza.common.FsmField
import edu.drariza.page.PageData

import io.reactivex.Observable

import javax.inject.Inject

@ClassroomScope
class PageManagerImpl @Inject constructor(fsmManager: FsmManager) : PageDataProvider {

    /**
     * BehaviorSubject replays the latest page to each new subscriber. Before the first update,
     * subscribers get nothing.
     */
    private val pageDataPublisher by lazy {
        io.reactivex.subjects.BehaviorSubject.create<PageData>()
    }
    // Whether the latest page state was received with the quiz turned on
    private var quizOn: Boolean = false
    private val tag = "PageManagerImpl"

    init {
        fsmManager.observeUntil<CommonFieldData<PageData>>(tag, "page") {
            // Null updates are dropped, so the last page and quiz flag stay as they were.
            if (it == null) {
                return@observeUntil
            }
            quizOn = it.status == FsmField.FieldStatus.QuizOn
            pageDataPublisher.onNext(it.data)
        }
    }

    /**
     * hide() keeps callers from casting back to the subject and emitting into it.
     */
    override fun observePageData(): Observable<PageData> = pageDataPublisher.hide()
}
