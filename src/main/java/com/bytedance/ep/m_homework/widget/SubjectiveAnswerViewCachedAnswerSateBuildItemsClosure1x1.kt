/*
 * Turns an item's delete click into a SubjectiveAnswerView.deleteItem call for that item view.
 */
package com.bytedance.ep.m_homework.widget

import android.view.View

internal class SubjectiveAnswerViewCachedAnswerSateBuildItemsClosure1x1(
    private val subjectiveView: SubjectiveAnswerView
) : Function1<View, Unit> {
    override fun invoke(itemView: View) {
        subjectiveView.deleteItem(itemView)
    }
}
