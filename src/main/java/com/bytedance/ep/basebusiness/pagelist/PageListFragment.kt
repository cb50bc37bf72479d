/*
 * Base fragment for a paged list that wires a PageListViewModel to a load-more RecyclerView
 * adapter, a pull-to-refresh layout and a full-screen loading/error view. onViewCreated sets up
 * the views and then subscribes to three LiveData streams: refreshed items replace the list (or
 * are prepended during an upward load-more), loaded-more items are appended, and LoadState changes
 * are routed to the overridable onStartLoading/onLoadSuccess/onLoadError/onLoadEmpty hooks.
 * onActivityCreated runs after onViewCreated, so the first loadData call happens once the
 * observers exist. Subclasses supply the view model through createViewModel and can tune behaviour
 * through the open flags.
 */
package com.bytedance.ep.basebusiness.pagelist

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.recyclerview.BaseLoadMoreAdapter
import com.bytedance.ep.basebusiness.recyclerview.DependencyContainer
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.common.R
import com.bytedance.ep.router.RecyclerScrollTracker
import com.bytedance.ep.tabs.TabsPresenter
import com.bytedance.ep.tabs.TabsWatcher
import com.bytedance.ep.viewmodel.factory.ViewModelFactoryHelper
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.uikit.widget.g.LoadingStateView
import com.bytedance.ep.uikit.widget.g.LoadingStateLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * VM only constrains what createViewModel returns; the fragment itself works with the erased
 * PageListViewModel<ApiResponse<*>, ViewItem> type.
 */
abstract class PageListFragment<VM : PageListViewModel<out ApiResponse<*>, out ViewItem>>(
    @LayoutRes private val curLayout: Int = R.layout.fragment_page_list
) : Fragment(curLayout) {

    /**
     * When true, errors are routed by load direction: a failed load-more ends the pull-to-refresh
     * gesture with failure, and any other failure marks the adapter's load-more as failed. The
     * full-screen error view is never shown.
     */
    protected open var upFetchEnable = false
    protected val viewModel: PageListViewModel<ApiResponse<*>, ViewItem> by viewModels {
        // The factory calls createViewModel only when the ViewModel store has no instance yet.
        ViewModelFactoryHelper.createFactory { createViewModel() }
    }
    /**
     * Created on first access, so onCreateDependency runs then, not at construction.
     */
    protected val adapter: BaseLoadMoreAdapter by lazy { BaseLoadMoreAdapter(onCreateDependency()) }
    /**
     * These lookups call requireView, so they must not be touched before onViewCreated or
     * after the view is destroyed.
     */
    protected val recyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    protected val refreshLayout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
    /**
     * Looked up on every access. This throws if no view with this id exists, so either
     * initLoadingView must have added one or the layout must already contain it.
     */
    protected val loadingView: LoadingStateView get() = requireView().findViewById<View>(R.id.loading_view) as LoadingStateView

    open var errorDrawable = R.drawable.ic_load_error
    open var emptyDrawable = R.drawable.ic_load_empty
    open var emptyString: String = ""

    open fun enableRefresh() = true

    open fun enableLoadMore() = true

    open fun autoLoadMoreEnable() = true

    open fun provideLoadingView(): LoadingStateView? {
        return null
    }

    open fun initLoadingView() {
        // When the root is not a FrameLayout, nothing is added and the layout must supply
        // R.id.loading_view itself.
        val parent = requireView() as? FrameLayout ?: return
        val loadingView = this.provideLoadingView()?.getLoadingView() ?: LoadingStateLayout(requireContext())
        loadingView.id = R.id.loading_view
        loadingView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        parent.addView(loadingView)
    }

    open fun isDataEmpty() = adapter.getItems().isEmpty()

    abstract fun createViewModel(): VM

    open fun onCreateDependency(): DependencyContainer {
        return DependencyContainer()
    }

    private fun initRefreshLayout() {
        refreshLayout.setEnableRefresh(enableRefresh())
        refreshLayout.setOnRefreshListener {
            onLayoutRefresh()
        }
    }

    /**
     * Load-more is switched off while a refresh is in flight so the two loads do not overlap.
     */
    open fun onLayoutRefresh() {
        viewModel.doRefresh(resetOffset = true)
        adapter.setLoadMoreEnabled(false)
    }

    private fun initLiveData() {
        // The view model observes the fragment lifecycle until onDestroy removes it.
        lifecycle.addObserver(viewModel)
        viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer {
            // A refresh result that arrives while a load-more is in progress is treated as an
            // upward page and inserted at position 0.
            if (viewModel.isLoadMore()) {
                adapter.insertItems(0, it.orEmpty())
            } else {
                adapter.setItems(it.orEmpty())
            }
        })

        viewModel.loadMoreLiveData.observe(viewLifecycleOwner, Observer {
            adapter.appendItems(it.orEmpty())
        })

        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer {
            if (it is LoadState.Loading) {
                onStartLoading(viewModel.isRefreshOrEmpty())
            } else if (it is LoadState.Idle) {
                // A success counts as refresh-like when it came from a refresh, when the list was
                // empty, or when the backward end was reached.
                onLoadSuccess(viewModel.isRefreshOrEmpty() || viewModel.isBackwardEnd(), viewModel.isHasNext())
            } else if (it is LoadState.Error) {
                onLoadError(viewModel.isRefreshOrEmpty())
            } else if (it is LoadState.Empty) {
                onLoadEmpty(viewModel.isRefreshOrEmpty())
            }
        })
    }

    open fun onStartLoading(refreshOrEmpty: Boolean) {
        // The condition holds when the items are null or empty. The spinner covers the screen only
        // for a refresh with no data; otherwise it is re-shown only if it is already visible.
        if (refreshOrEmpty && (adapter.getItems()?.isNullOrEmpty() != false)) {
            loadingView.showLoading()
        } else if (loadingView.getLoadingView().visibility == View.VISIBLE) {
            loadingView.showLoading()
        }
    }

    open fun onLoadSuccess(refreshOrBackward: Boolean, hasNext: Boolean) {
        loadingView.hide()
        refreshLayout.finishRefresh()
        adapter.resetLoadMore()
        adapter.loadMoreComplete(hasNext)
    }

    /**
     * On a refresh the empty state fills the screen with a no-op click; during load-more only the
     * footer is completed.
     */
    open fun onLoadEmpty(refreshOrEmpty: Boolean, emptyString: String = this.emptyString, drawableRes: Int = this.emptyDrawable) {
        if (refreshOrEmpty) {
            loadingView.showError(emptyString, ContextCompat.getDrawable(requireContext(), drawableRes)) {}
            refreshLayout.finishRefresh()
        } else {
            adapter.loadMoreComplete()
        }
    }

    open fun onLoadError(refreshOrEmpty: Boolean) {
        if (upFetchEnable) {
            if (viewModel.isLoadMore()) {
                refreshLayout.finishRefresh(false)
            } else {
                adapter.loadMoreFailed()
            }
        } else if (refreshOrEmpty) {
            if (isDataEmpty()) {
                loadingView.showErrorWithButton(
                    getString(R.string.load_error_message),
                    ContextCompat.getDrawable(requireContext(), errorDrawable),
                    getString(R.string.load_retry),
                    onClick = {
                        if (viewModel.stateLiveData.value != LoadState.Loading) {
                            homeLoadFailLogHelper?.onTabChanged(2)
                        }
                        viewModel.refresh()
                    }
                )
                // Called only when the full-screen error view is shown, not for the toast case.
                logLoadFail()
            } else {
                ToastUtils.showToast(requireContext(), R.string.load_error_tip)
            }
            refreshLayout.finishRefresh(false)
        } else {
            adapter.loadMoreFailed()
        }
    }

    open fun logLoadFail() {
    }

    /**
     * When false, onActivityCreated skips loadData and loading must be started by the subclass.
     */
    open var autoRefresh = true

    open fun loadData() {
        viewModel.refresh(false)
        adapter.setLoadMoreEnabled(false)
    }

    open fun noMoreDataShowItemThreshold(): Int = 3

    protected open fun initRecyclerView() {
        adapter.setLoadMoreEnabled(enableLoadMore())
        adapter.setPreloadCount(10)
        if (enableLoadMore()) {
            adapter.setOnLoadMoreListener {
                viewModel.loadMore()
            }
            // setPreloadCount(10) is applied first, then setLoadMoreState passes preloadCount
            // (default 3). The listener is registered only when load-more is enabled.
            adapter.setLoadMoreState(autoLoadMoreEnable(), preloadCount)
        }
        recyclerView.adapter = adapter
        // The scroll tracker is attached only when the scene name is non-blank.
        if (!fpsSceneName().isBlank()) {
            RecyclerScrollTracker.attachScrollTracker(recyclerView, fpsSceneName())
        }
    }

    /**
     * fps 统计使用的场景名，为空时不统计
     */
    open fun fpsSceneName(): String {
        return ""
    }

    open fun loadingVerticalBias(): Float {
        return 0.4f
    }

    /**
     * Evaluated once; stays null if there was no activity on first access or the activity is not a
     * TabsWatcher.
     */
    open val homeLoadFailLogHelper: TabsPresenter? by lazy { activity?.let { if (it is TabsWatcher) TabsPresenter(it) else null } }
    open var preloadCount = 3
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewModel.stateLiveData.value != LoadState.Loading) {
            // Code 0 is sent only when no load is already in progress.
            homeLoadFailLogHelper?.onTabChanged(0)
        }
        if (autoRefresh) {
            loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRefreshLayout()
        // The adapter must be attached before LiveData observers can push items into it.
        initRecyclerView()
        initLoadingView()
        // Observers are registered last so that every view they touch has already been set up.
        initLiveData()
    }
}
