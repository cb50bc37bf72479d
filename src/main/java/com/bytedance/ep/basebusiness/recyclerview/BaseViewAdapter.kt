/*
 * Drives a RecyclerView from a list of ViewItem objects plus an optional single header view,
 * single footer view and load-more row. Each item's layout resource id is its view type.
 * getItemViewType lazily registers a ViewHolderFactory for each type, and onCreateViewHolder later
 * looks that factory up to build the holder and give it the shared DependencyContainer. Binding
 * routes by type to the item's holder or to the load-more view. The public load-more methods
 * forward to a LoadMoreModule that exists only when the concrete adapter implements
 * LoadMoreCapable.
 */
package com.bytedance.ep.basebusiness.recyclerview

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.ep.basebusiness.recyclerview.loadmore.LoadMoreCapable
import com.bytedance.ep.basebusiness.recyclerview.loadmore.LoadMoreModule
import java.lang.ref.WeakReference

/**
 * 这个类主要处理布局缓存逻辑，根据item的layoutId记录布局详情
 */
abstract class BaseViewAdapter(private val dependencies: DependencyContainer) : RecyclerView.Adapter<ItemViewHolder<ViewItem>>() {

    /**
     * Header and footer are each one shared view; they count only once initialized and holding at
     * least one child.
     */
    private lateinit var headerLayout: LinearLayout
    private lateinit var footerLayout: LinearLayout
    /**
     * Set in onAttachedToRecyclerView; reading it before the adapter is attached throws, since it
     * is lateinit.
     */
    lateinit var weakRecyclerView: WeakReference<RecyclerView>
    private var loadMoreModule: LoadMoreModule? = null

    private val items = mutableListOf<ViewItem>()

    /**
     * Maps view type to factory; entries are added during getItemViewType, which RecyclerView
     * calls before onCreateViewHolder for a type, so the lookup there normally finds them.
     */
    private val viewFactories = hashMapOf<Int, ViewHolderFactory>()

    init {
        // Runs in the base constructor, yet the is-check sees the concrete subclass, so any
        // LoadMoreCapable subclass gets a module.
        setupLoadMore()
    }

    private fun setupLoadMore() {
        if (this is LoadMoreCapable) {
            loadMoreModule = LoadMoreModule(this)
        }
    }

    private fun createEmptyViewHolder(group: ViewGroup): ItemViewHolder<ViewItem> {
        val space = Space(group.context)
        return object : ItemViewHolder<ViewItem>(space) {
            override val containerView: View
                get() = space
        }
    }

    // Holders that are not ItemViewHolder<ViewItem> are treated as missing
    @Suppress("UNCHECKED_CAST")
    private fun createViewHolderForType(viewType: Int, group: ViewGroup): ItemViewHolder<ViewItem>? {
        return (viewFactories[viewType]
            ?.createViewHolder(group) as? ItemViewHolder<ViewItem>)
            ?.apply {
                // Every holder receives the adapter's one DependencyContainer, so all holders
                // resolve the same instances.
                setDependency(dependencies)
            }
    }

    private fun getDefItemViewType(index: Int): Int {
        val item = getItem(index)
        val layoutId = item.getLayoutRes()
        // The factory is made only for the first item seen with a layout id, and its lambdas
        // capture that item, so later items with the same layout get holders from that first
        // item's createHolder.
        if (viewFactories[layoutId] == null) {
            ViewHolderFactory.ofLayoutId({ item.getLayoutRes() }, { item.createHolder(it) })
                .let { viewFactories[layoutId] = it }
        }
        return layoutId
    }

    private fun getFooterViewType(): Int {
        val viewType = FOOTER_VIEW_TYPE
        if (viewFactories[viewType] == null) {
            ViewHolderFactory.ofView(footerLayout)
                .let { viewFactories[viewType] = it }
        }
        return viewType
    }

    private fun getHeaderViewType(): Int {
        val viewType = HEADER_VIEW_TYPE
        if (viewFactories[viewType] == null) {
            ViewHolderFactory.ofView(headerLayout)
                .let { viewFactories[viewType] = it }
        }
        return viewType
    }

    private fun requireLoadMoreModule(): LoadMoreModule {
        // Calling any load-more method on an adapter that is not LoadMoreCapable ends here with
        // IllegalStateException.
        return loadMoreModule ?: throw IllegalStateException("Please first implements LoadMoreModule")
    }

    private fun getLoadMoreViewType(): Int {
        val viewType = LOADING_MORE_TYPE
        if (viewFactories[viewType] == null) {
            // Inflates whatever layout the module's load-more view reports; with no creator it
            // gets a plain ItemViewHolder.
            ViewHolderFactory.ofLayoutId(
                { requireLoadMoreModule().getLoadMoreView().getLayoutId() }
            ).let { viewFactories[viewType] = it }
        }
        return viewType
    }

    fun loadMoreFailed() {
        requireLoadMoreModule().loadMoreFail()
    }

    fun resetLoadMore() {
        requireLoadMoreModule().resetLoadMoreStatus()
        requireLoadMoreModule().checkLoadMoreState()
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewItem>, position: Int) {
        // Every bound position, header and footer included, is reported to the module before
        // dispatch by type.
        loadMoreModule?.autoLoadMore(position)
        when (holder.itemViewType) {
            HEADER_VIEW_TYPE -> {

            }
            FOOTER_VIEW_TYPE -> {

            }
            LOADING_MORE_TYPE -> {
                loadMoreModule?.let {
                    it.getLoadMoreView().convert(holder, position, it.getLoadMoreStatus())
                }
            }
            else -> {
                // With a header, adapter position 3 maps to items[2].
                val item = getItem(position - getHeaderCount())
                holder.bindItem(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewItem>, position: Int, payloads: MutableList<Any>) {
        // With no payloads, super calls the two-argument onBindViewHolder, which reports
        // autoLoadMore itself, so returning here avoids reporting the position twice.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        loadMoreModule?.autoLoadMore(position)
        when (holder.itemViewType) {
            HEADER_VIEW_TYPE -> {

            }
            FOOTER_VIEW_TYPE -> {

            }
            LOADING_MORE_TYPE -> {
                loadMoreModule?.let {
                    it.getLoadMoreView().convert(holder, position, it.getLoadMoreStatus())
                }
            }
            else -> {
                val item = getItem(position - getHeaderCount())
                holder.bindItemWithPayloads(item, payloads)
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder<ViewItem> {
        var viewHolder: ItemViewHolder<ViewItem>? = null
        when (viewType) {
            HEADER_VIEW_TYPE -> {
                headerLayout
                    .let {
                        // The shared header view may still sit in a parent from an earlier holder;
                        // a view can have only one parent, so it is detached before being wrapped
                        // again.
                        it.parent
                            ?.let { parent ->
                                if (parent is ViewGroup) {
                                    parent.removeView(it)
                                }
                            }
                        viewHolder = createViewHolderForType(HEADER_VIEW_TYPE, viewGroup)
                    }
            }
            FOOTER_VIEW_TYPE -> {
                footerLayout
                    .let {
                        it.parent
                            ?.let { parent ->
                                if (parent is ViewGroup) {
                                    parent.removeView(it)
                                }
                            }
                        viewHolder = createViewHolderForType(FOOTER_VIEW_TYPE, viewGroup)
                    }
            }
            LOADING_MORE_TYPE -> {
                viewHolder = createViewHolderForType(LOADING_MORE_TYPE, viewGroup)
                loadMoreModule?.setupViewHolder(viewHolder)
            }
            else -> {
                viewHolder = createViewHolderForType(viewType, viewGroup)
            }
        }
        return viewHolder ?: createEmptyViewHolder(viewGroup)
    }

    override fun onFailedToRecycleView(holder: ItemViewHolder<ViewItem>): Boolean {
        // True tells RecyclerView to recycle the view despite transient state, when either the
        // default or the holder's shouldSkipRecycle says so.
        return super.onFailedToRecycleView(holder) || holder.shouldSkipRecycle()
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder<ViewItem>) {
        super.onViewAttachedToWindow(holder)
        val type = holder.itemViewType
        // Special rows span all columns in a staggered grid and skip the holder's onViewAttached;
        // detach and recycle callbacks still reach every holder.
        if (isSpecialViewType(type)) {
            setFullSpanIfStaggered(holder)
        } else {
            holder.onViewAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<ViewItem>) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetached()
    }

    override fun onViewRecycled(holder: ItemViewHolder<ViewItem>) {
        super.onViewRecycled(holder)
        holder.onRecycled()
    }

    fun setLoadMoreState(noMore: Boolean, status: Int) {
        requireLoadMoreModule().setNoMoreData(noMore)
        requireLoadMoreModule().setLoadMoreStatus(status)
    }

    /**
     * Replaces the whole list and refreshes every row; the reset is guarded because resetLoadMore
     * throws without a module.
     */
    fun setItems(data: List<ViewItem>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
        if (loadMoreModule != null) resetLoadMore()
    }

    protected open fun setFullSpanIfStaggered(holder: RecyclerView.ViewHolder) {
        holder.itemView.layoutParams
            .let {
                if (it is StaggeredGridLayoutManager.LayoutParams) {
                    it.isFullSpan = true
                }
            }
    }

    fun setLoadMoreEnabled(value: Boolean) {
        requireLoadMoreModule().setEnableLoadMore(value)
    }

    fun setPreloadCount(value: Int) {
        requireLoadMoreModule().setPreloadCount(value)
    }

    fun setOnLoadMoreListener(listener: (() -> Unit)?): BaseViewAdapter {
        requireLoadMoreModule().setOnLoadMoreListener(listener)
        return this
    }


    /**
     * Checks data indices only, e.g. 0 to 2 for three items, with no header offset.
     */
    fun isValidPosition(position: Int) = position in 0 until getDataCount()

    override fun getItemCount(): Int {
        val loadMoreBtnShow = if (loadMoreModule?.hasLoadMoreView() == true) 1 else 0
        // A header, three items, a footer and a load-more view give 1 + 3 + 1 + 1 = 6.
        return getHeaderCount() + getDataCount() + getFooterCount() + loadMoreBtnShow
    }

    /**
     * Positions are taken in the order header, items, footer, load-more: with a header, three
     * items and a footer, 0 is the header, 1 to 3 are items 0 to 2, 4 is the footer and 5 the
     * load-more row.
     */
    override fun getItemViewType(position: Int): Int {
        var i = position
        return if (hasHeader() && i == 0) {
            getHeaderViewType()
        } else {
            if (hasHeader()) i--

            if (i < items.size) {
                getDefItemViewType(i)
            } else {
                i -= items.size
                if (i < getFooterCount()) {
                    getFooterViewType()
                } else {
                    getLoadMoreViewType()
                }
            }
        }
    }


    /**
     * Returns the live backing list, so changes made through it send no change notification.
     */
    fun getItems() = items

    fun getItem(index: Int) = items[index]

    fun getDataCount() = items.size

    protected fun getMutableItems() = items

    fun getFooterCount(): Int = if (hasFooter()) 1 else 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        weakRecyclerView = WeakReference(recyclerView)
        recyclerView.context
    }

    fun getHeaderCount(): Int = if (hasHeader()) 1 else 0

    fun getLastPosition() = (getDataCount() - 1).let { if (it > 0) it else 0 }

    /**
     * Index 2 becomes position 3 when a header is shown.
     */
    fun toAdapterPosition(index: Int) = index + getHeaderCount()

    fun hasFooter() = ::footerLayout.isInitialized && footerLayout.childCount > 0

    fun hasHeader() = ::headerLayout.isInitialized && headerLayout.childCount > 0

    fun loadMoreComplete(success: Boolean = true) {
        if (success) {
            requireLoadMoreModule().loadMoreComplete()
        } else {
            requireLoadMoreModule().loadMoreEnd()
        }
    }

    /**
     * Open so subclasses can add types that also span fully and skip onViewAttached.
     */
    protected open fun isSpecialViewType(type: Int): Boolean {
        return type == HEADER_VIEW_TYPE || type == FOOTER_VIEW_TYPE || type == LOADING_MORE_TYPE
    }

    companion object {
        /**
         * These share the key space of item layout ids, so a layout id equal to one of them would
         * be routed as that special row.
         */
        private const val HEADER_VIEW_TYPE = 0x10000111
        private const val FOOTER_VIEW_TYPE = 0x10000333
        private const val LOADING_MORE_TYPE = 0x10000222
    }
}
