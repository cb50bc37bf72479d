/*
 * Wraps one SelectablePaper as a list entry that inflates LayoutIds.itemPaper and is bound by a
 * PaperViewHolder.
 */
package com.bytedance.ep.m_teaching_share.fragment.paper.adapter

import android.view.View
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.LayoutIds
import com.bytedance.ep.m_teaching_share.fragment.paper.model.SelectablePaper

class PaperItem(val selectablePaper: SelectablePaper) : ViewItem {
    override fun getLayoutRes(): Int {
        return LayoutIds.itemPaper
    }

    /**
     * Each inflated view gets its own new holder, so no holder state is shared between rows.
     */
    override fun createHolder(view: View): PaperViewHolder {
        return PaperViewHolder(view)
    }
}
