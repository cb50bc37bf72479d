/*
 * Turns an item click into opening the gallery at that item's child index within
 * SubjectiveAnswerView.
 */
package com.bytedance.ep.m_homework.widget

import android.view.View

internal class SubjectiveAnswerViewCachedAnswerSateBuildItemsClosure1x2(
    private val subjectiveView: SubjectiveAnswerView
) : Function1<View, Unit> {
    override fun invoke(itemView: View) {
        subjectiveView.openGallery(subjectiveView.indexOfChild(itemView))
    }
}
