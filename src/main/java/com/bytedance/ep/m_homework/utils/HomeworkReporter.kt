/*
 * Sends the homework screens' analytics events through AppLogEvent. Most events start from the
 * shared event builder, which sets the name, student_paper_id and page_type; each method then adds
 * its own fields and sends. Every report method builds and sends one event at once and keeps no
 * state.
 */
package com.bytedance.ep.m_homework.utils

import com.bytedance.ep.analytics.AppLogEvent

/**
 * The homework screens' analytics events; every event carries the student paper id and the page
 * type (the homework kind the screen shows).
 */
object HomeworkReporter {

    /**
     * Returns the unsent builder so callers can add more fields. The id is always a string here,
     * so Int ids are converted before the call.
     */
    private fun event(name: String, studentPaperId: String, pageType: Int): AppLogEvent.Builder =
        AppLogEvent.Builder.createWithName(name)
            .putString("student_paper_id", studentPaperId)
            .putInt("page_type", pageType)

    fun reportPageShow(studentPaperId: Int, enterFrom: String, pageType: Int) {
        // For paper 123, this sends homework_page_show with student_paper_id "123", the page type
        // and enter_from.
        event("homework_page_show", studentPaperId.toString(), pageType).putString("enter_from", enterFrom).send()
    }

    /**
     * Sent under the name homework_answer_sheet_click, with only the two shared fields.
     */
    fun reportNextClick(studentPaperId: Int, pageType: Int) {
        event("homework_answer_sheet_click", studentPaperId.toString(), pageType).send()
    }

    /** The answer sheet was shown. */
    fun report(studentPaperId: String, enterFrom: String, pageType: Int) {
        event("homework_answer_sheet_show", studentPaperId, pageType).putString("enter_from", enterFrom).send()
    }

    /** The next-question button was used; the first argument is the question's item id. */
    fun reportNextQuestion(questionItemId: String, pageType: Int, questionId: String, questionType: Int, imageCount: Int) {
        // Built without event(), so this event has item_id in place of student_paper_id, and
        // page_type is added by hand.
        AppLogEvent.Builder.createWithName("homework_next_question")
            .putString("item_id", questionItemId)
            .putInt("page_type", pageType)
            .putString("question_id", questionId)
            .putInt("question_type", questionType)
            .putInt("image_count", imageCount)
            .send()
    }

    fun reportSubWindowMoved(studentPaperId: String, pageType: Int, height: Float, questionId: String, questionType: Int) {
        // height is sent as a float field, next to the question's id and type.
        event("homework_sub_window_moved", studentPaperId, pageType)
            .putFloat("height", height)
            .putString("question_id", questionId)
            .putInt("question_type", questionType)
            .send()
    }

    fun reportClick(studentPaperId: String, pageType: Int, questionId: String, questionType: Int) {
        event("homework_sub_question_click", studentPaperId, pageType)
            .putString("question_id", questionId)
            .putInt("question_type", questionType)
            .send()
    }

    /** The analysis under a question was unfolded; the first argument is the question's item id. */
    fun reportUnfold(questionItemId: String, index: Int, questionId: String, questionType: Int) {
        // Also built without event(). It carries item_id, the index and the question fields, and
        // has no page_type.
        AppLogEvent.Builder.createWithName("homework_resolve_unfold")
            .putString("item_id", questionItemId)
            .putInt("index", index)
            .putString("question_id", questionId)
            .putInt("question_type", questionType)
            .send()
    }

    fun reportResultItemClick(studentPaperId: String, questionId: String, questionType: Int) {
        // page_type is always sent as 2 here, because this method takes no page type.
        event("homework_result_item_click", studentPaperId, 2)
            .putString("question_id", questionId)
            .putInt("question_type", questionType)
            .send()
    }

    fun reportResultShow(studentPaperId: String, enterFrom: String, pageType: Int) {
        event("homework_result_show", studentPaperId, pageType).putString("enter_from", enterFrom).send()
    }

    fun reportAnalysisClick(studentPaperId: String, pageType: Int) {
        event("homework_analysis_click", studentPaperId, pageType).send()
    }

    fun reportErrorDetailClick(studentPaperId: String, pageType: Int) {
        event("homework_error_detail_click", studentPaperId, pageType).send()
    }

    /**
     * Only the two shared fields go out with homework_paper_submit.
     */
    fun reportPaperSubmit(studentPaperId: String, pageType: Int) {
        event("homework_paper_submit", studentPaperId, pageType).send()
    }
}
