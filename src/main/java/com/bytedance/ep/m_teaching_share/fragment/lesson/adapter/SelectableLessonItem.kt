/*
 * Pairs a SelectableLesson with the lesson layout and builds a LessonViewHolder to render it as a
 * selectable row.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.adapter

import android.view.View
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.fragment.lesson.model.SelectableLesson

class SelectableLessonItem(val selectableLesson: SelectableLesson) : ViewItem {
    override fun getLayoutRes(): Int {
        return R.layout.lesson
    }

    override fun createHolder(view: View): LessonViewHolder {
        return LessonViewHolder(view)
    }
}
