/*
 * Lets the host supply the view for one blank, identified by its answer, option group, option and
 * area ids.
 */
package com.bytedance.em.question.interaction

import com.edu.ev.latex.android.data.AnswerViewData

/**
 * Makes the view that fills one answer blank of an interactive question; null leaves the blank
 * drawn by its span.
 */
interface AnswerViewProvider {
    fun provideAnswerView(answerId: String, optionGroupId: Long, optionId: Int, areaId: Int): AnswerViewData?
}
