/*
 * Debounced click handler for a sub-question option that highlights its index, resets the other
 * cached answer views and scrolls to that sub-question.
 */
package com.bytedance.ep.m_homework.ui

import android.view.View
import com.bytedance.ep.m_homework.widget.HomeworkAnswerView
import com.bytedance.ep.uikit.widget.DebouncedClickListener

class SubQuestionClickListener internal constructor(
    private val answerView: HomeworkAnswerView,
    private val index: Int,
    private val fragment: HomeworkDetailFragment,
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View) {
        answerView.setSelectedStyle(index)
        // The entry keyed by this index is skipped, so only the clicked view keeps its selected
        // style.
        fragment.answerViewCache.entries.forEach {
            if (it.key != index) {
                it.value.applyNormalStyle()
            }
        }
        // 点击选项时，自动下滚到填写区域
        fragment.scrollToTargetSubQuestion(index)
    }
}
