/*
 * Pairs a LessonCell with the unit_cell layout and builds a UnitCellViewHolder to render it as a
 * unit row in the list.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.adapter

import android.view.View
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.R
import com.bytedance.ep.m_teaching_share.fragment.lesson.model.LessonCell

class LessonCellItem(
    val lessonCell: LessonCell
) : ViewItem {
    override fun getLayoutRes(): Int {
        return R.layout.unit_cell
    }

    override fun createHolder(view: View): UnitCellViewHolder {
        return UnitCellViewHolder(view)
    }
}
