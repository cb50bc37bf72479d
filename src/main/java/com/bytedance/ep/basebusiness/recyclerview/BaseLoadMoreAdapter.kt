/*
 * Adds data changes to the base adapter: appending or inserting items into its backing list and
 * notifying the inserted ranges, offset by the header.
 */
package com.bytedance.ep.basebusiness.recyclerview

import com.bytedance.ep.basebusiness.recyclerview.loadmore.LoadMoreCapable

/**
 * 这个类主要处理需要改变数据的逻辑。
 */
open class BaseLoadMoreAdapter(dependencies: DependencyContainer = DependencyContainer())
    : BaseViewAdapter(dependencies), LoadMoreCapable {

    fun appendItems(data: List<ViewItem>) {
        if (data.isEmpty()) return
        val oldCount = getDataCount()
        getMutableItems().addAll(data)
        // With a header and 5 items, appended rows are notified from position 6.
        notifyItemRangeInserted(toAdapterPosition(oldCount), data.size)
    }

    fun insertItems(index: Int, data: List<ViewItem>) {
        if (!isValidPosition(index)) return
        getMutableItems().addAll(index, data)
        notifyItemRangeInserted(toAdapterPosition(index), data.size)
    }
}
