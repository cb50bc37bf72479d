/*
 * Shows a lesson unit's title and hides the description once the unit has child nodes. A null unit
 * or count is taken as 0, so the description stays visible.
 */
package com.bytedance.ep.m_teaching_share.fragment.lesson.adapter

import android.view.View
import android.widget.TextView
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.m_teaching_share.R

class UnitCellViewHolder(itemView: View) : ItemViewHolder<LessonCellItem>(itemView) {
    override fun bindItem(item: LessonCellItem) {
        itemView.findViewById<TextView>(R.id.title).text = item.lessonCell.lessonUnit?.title
        itemView.findViewById<TextView>(R.id.desc).visibility = if ((item.lessonCell.lessonUnit?.childNodeNum ?: 0L) > 0L) View.GONE else View.VISIBLE
    }
}
