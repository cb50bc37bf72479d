/*
 * Runs a small state machine. autoLoadMore moves COMPLETE to LOADING while rows are bound and
 * calls the listener. The caller then reports loadMoreComplete, loadMoreEnd or loadMoreFail. A tap
 * on a failure row moves FAIL back to LOADING. Each change refreshes the adapter's last position,
 * which is taken to be the load-more row. noMoreData blocks further loads until
 * resetLoadMoreStatus.
 */
package com.bytedance.ep.basebusiness.recyclerview.loadmore

import com.bytedance.ep.basebusiness.recyclerview.BaseViewAdapter
import com.bytedance.ep.basebusiness.recyclerview.ItemViewHolder
import com.bytedance.ep.basebusiness.recyclerview.ViewItem

/**
 * Loading more at the end of an adapter: when a row within preloadCount of the end is bound, the
 * listener is asked for more, and the last row shows the state until the caller reports the result.
 */
class LoadMoreModule(private val adapter: BaseViewAdapter) {
    private val loadMoreView = LoadMoreView()
    private var status = STATUS_COMPLETE
    private var enabled = false
    private var noMoreData = false
    private var preloadCount = 1
    private var listener: (() -> Unit)? = null

    fun getLoadMoreView(): LoadMoreView = loadMoreView

    fun getLoadMoreStatus(): Int = status

    /**
     * An empty list shows no row, even when loading more is enabled and a listener is set.
     */
    fun hasLoadMoreView(): Boolean = enabled && listener != null && adapter.getDataCount() > 0

    fun setEnableLoadMore(value: Boolean) {
        enabled = value
    }

    fun setPreloadCount(value: Int) {
        preloadCount = value
    }

    fun setOnLoadMoreListener(value: (() -> Unit)?) {
        listener = value
    }

    fun setNoMoreData(value: Boolean) {
        noMoreData = value
    }

    fun setLoadMoreStatus(value: Int) {
        status = value
    }

    fun autoLoadMore(position: Int) {
        // Example: with itemCount 20 and preloadCount 1, only binding position 19 triggers. With
        // preloadCount 3, positions 17 to 19 trigger. A load runs only from COMPLETE, so one
        // already running, failed or ended is not restarted.
        if (!hasLoadMoreView() || noMoreData || status != STATUS_COMPLETE || position < adapter.itemCount - preloadCount) {
            return
        }
        // Set before posting, so other binds in the same pass return early and the listener fires
        // once.
        status = STATUS_LOADING
        // Posted so the adapter is not notified in the middle of binding. If the RecyclerView is
        // gone, nothing is posted and the status stays LOADING until a result call.
        adapter.weakRecyclerView.get()?.post {
            notifyLoadMoreRow()
            listener?.invoke()
        }
    }

    fun loadMoreComplete() {
        status = STATUS_COMPLETE
        notifyLoadMoreRow()
    }

    fun loadMoreEnd() {
        status = STATUS_END
        // Sets noMoreData, so later binds stop asking for more until resetLoadMoreStatus clears
        // it.
        noMoreData = true
        notifyLoadMoreRow()
    }

    fun loadMoreFail() {
        status = STATUS_FAIL
        notifyLoadMoreRow()
    }

    /**
     * Does not refresh the row. checkLoadMoreState does that.
     */
    fun resetLoadMoreStatus() {
        status = STATUS_COMPLETE
        noMoreData = false
    }

    /** After a reset, the end row shows the list's current state. */
    fun checkLoadMoreState() {
        if (hasLoadMoreView()) {
            notifyLoadMoreRow()
        }
    }

    /** A tap on the failure row asks for more again. */
    fun setupViewHolder(holder: ItemViewHolder<ViewItem>?) {
        holder?.itemView?.setOnClickListener {
            // Only a failure row reacts. Taps in any other state do nothing.
            if (status == STATUS_FAIL) {
                status = STATUS_LOADING
                notifyLoadMoreRow()
                listener?.invoke()
            }
        }
    }

    private fun notifyLoadMoreRow() {
        if (hasLoadMoreView()) {
            adapter.notifyItemChanged(adapter.itemCount - 1)
        }
    }

    companion object {
        const val STATUS_COMPLETE = 1
        const val STATUS_LOADING = 2
        const val STATUS_FAIL = 3
        const val STATUS_END = 4
    }
}
