/*
 * Binds the shell_load_more row by showing the one view that matches the status: loading, failure
 * or end. STATUS_COMPLETE, or any other value, hides all three.
 */
package com.bytedance.ep.basebusiness.recyclerview.loadmore

import android.view.View
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.teacher.android.R

/** The row at the end of a list: loading, a failure to tap for a retry, or the end of the list. */
class LoadMoreView {
    fun getLayoutId(): Int = R.layout.shell_load_more

    /**
     * Looks the three views up on every bind. Each visibility is set on its own, so exactly one or
     * none ends up visible.
     */
    fun convert(holder: ItemViewHolder<ViewItem>, position: Int, status: Int) {
        holder.itemView.findViewById<View>(R.id.load_more_loading).visibility =
            if (status == LoadMoreModule.STATUS_LOADING) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.load_more_fail).visibility =
            if (status == LoadMoreModule.STATUS_FAIL) View.VISIBLE else View.GONE
        holder.itemView.findViewById<View>(R.id.load_more_end).visibility =
            if (status == LoadMoreModule.STATUS_END) View.VISIBLE else View.GONE
    }
}
