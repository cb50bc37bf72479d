/*
 * Fills one paper row with a title, a line giving the question count and start date, and a check
 * mark. It pulls three optional helpers from the holder's dependencies for selection, highlighting
 * and date formatting.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.adapter

import android.view.View
import android.widget.TextView
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.m_teaching_share.R.id as IdRes2
import com.bytedance.ep.m_teaching_share.R.string as StringRes2
import com.bytedance.ep.m_teaching_share.search.HighlightProvider
import com.bytedance.ep.m_teaching_share.search.SelectionListener
import com.bytedance.ep.m_teaching_share.widget.CheckView
import com.bytedance.ep.uikit.base.UiUtils

class PaperViewHolder(itemView: View) : ItemViewHolder<PaperItem>(itemView) {

    override fun bindItem(item: PaperItem) {
        val itemView = itemView
        // Any of the three lookups may return null, so every use below goes through a safe call.
        val selectionListener = getDependency(SelectionListener::class.java)
        val highlightProvider = getDependency(HighlightProvider::class.java)
        val dateFormatter = getDependency(DateFormatter::class.java)

        // The lambda reads adapterPosition only when the click happens, so the position reported
        // is the holder's current one, not the one at bind time.
        itemView.setOnClickListener {
            selectionListener?.onSelectionChanged(item.selectablePaper, adapterPosition)
        }
        val paper = item.selectablePaper.paper
        // If there is no highlighter, or it returns null, the plain title is shown.
        itemView.findViewById<TextView>(IdRes2.tvTitle).text =
                highlightProvider?.getHighlightCharSequence(paper.title) ?: paper.title
        // A null questions list counts as 0 questions. startTime is multiplied by 1000 first, so
        // 1600000000 becomes 1600000000000. Without a formatter, null is passed as the date.
        itemView.findViewById<TextView>(IdRes2.tvInfo).text =
                UiUtils.formatString(
                        StringRes2.paperInfoFormat,
                        paper.questions?.size ?: 0,
                        dateFormatter?.onFormatDate(paper.startTime * 1000)
                )
        // The mark is set on every bind, which clears stale state in recycled views. It is on only
        // when isSelected returns true, and off when no listener exists.
        itemView.findViewById<CheckView>(IdRes2.checkView).setChecked(
                selectionListener?.isSelected(item.selectablePaper) == true)
    }
}
