/*
 * Runs a paged, selectable list of teaching content and keeps its own view model in step with two
 * activity-scoped view models. Once the view exists, selection changes in the content view model
 * are copied into both shared models. Queries from the search model are fed back into the content
 * view model. Subclasses supply the search mode, the title, hint and selection-summary strings,
 * and the send and search actions. The fragment registers itself in the dependency container as
 * selection listener and highlight provider, so code resolving those types calls back into it.
 */
package com.bytedance.ep.m_teaching_share.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.pagelist.PageListFragment
import com.bytedance.ep.basebusiness.recyclerview.DependencyContainer
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.R.color as ColorRes2
import com.bytedance.ep.m_teaching_share.R.string as StringRes2
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.m_teaching_share.search.HighlightProvider
import com.bytedance.ep.m_teaching_share.search.SearchEventListener
import com.bytedance.ep.m_teaching_share.search.SelectionListener
import com.bytedance.ep.m_teaching_share.viewmodel.BaseTeachingContentVM
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingContentSearchVM
import com.bytedance.ep.m_teaching_share.viewmodel.TeachingSearchStateVM
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.HighLightUtil
import com.bytedance.ep.utils.toArrayList

abstract class BaseTeachingContentFragment<VM : BaseTeachingContentVM<out ApiResponse<*>, out ViewItem>>(
    private val initialSelectedDataList: List<ISelectableData>?
) :
    PageListFragment<VM>(),
    SelectionListener,
    HighlightProvider, SearchEventListener {

    override var emptyString: String = ContextSupplier.application
        .getString(StringRes2.empty_page_text)
    override var autoRefresh: Boolean = false
    /**
     * Activity-scoped, so these instances are shared with any other fragment of the same activity
     * that requests them.
     */
    protected open val shareViewModel: TeachingSearchStateVM by activityViewModels()
    protected open val searchViewModel: TeachingContentSearchVM by activityViewModels()
    /**
     * The cast to the type parameter is not checked here, so a mismatched view model only fails
     * later, where it is used.
     */
    @Suppress("UNCHECKED_CAST")
    protected val contentViewModel: VM
        get() {
            return viewModel as VM
        }

    abstract fun onGetIsSearchMode(): Boolean
    abstract fun onGetSelectedDataDesc(): String?
    abstract fun onGetTitle(): String?
    abstract fun onGetSearchHint(): String?

    private fun initData() {
        // Every selection change is pushed as a list to both shared view models and refreshes the
        // selection summary in each.
        contentViewModel.selectedItems.observe(this) { selectionMap ->
            val selectedList = selectionMap.values.toArrayList()
            shareViewModel.setResults(selectedList)
            searchViewModel.setResults(selectedList)
            shareViewModel.setSuggestion(onGetSelectedDataDesc())
            searchViewModel.setHint(onGetSelectedDataDesc())
        }

        // Each new query from the shared search model is applied to this list's content.
        searchViewModel.searchQuery.observe(this) {
            contentViewModel.applySearch(it)
        }
        shareViewModel.setHint(onGetTitle())
        shareViewModel.setQuery(onGetSearchHint())
        shareViewModel.setSuggestion(onGetSelectedDataDesc())
        searchViewModel.setSuggestion(onGetSearchHint())
        searchViewModel.setHint(onGetSelectedDataDesc())
        // Set after the observers are attached, so the initial selection also reaches the shared
        // view models through the observer above.
        contentViewModel.replaceSelection(initialSelectedDataList)
        // Seeds the content with whatever query the shared search model already holds, which may
        // be null, together with the subclass's search mode.
        contentViewModel.updateSearch(
            searchViewModel.searchQuery.value,
            onGetIsSearchMode()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, so it is complete before initData reads contentViewModel.
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun initRecyclerView() {
        super.initRecyclerView()
        // With no item animator, the notifyItemChanged in onSelectionChanged rebinds the row in
        // place without a change animation.
        recyclerView.itemAnimator = null
    }

    override fun noMoreDataShowItemThreshold(): Int {
        return 10
    }

    // Highlights the current keyword in the target text; null when either is empty
    override fun getHighlightCharSequence(target: String?): CharSequence? {
        return contentViewModel.keyword.takeIf {
            !it.isNullOrEmpty() && !target.isNullOrEmpty()
        }?.let {
            HighLightUtil.setHighLight(
                target,
                it,
                UiUtils.getColor(this, ColorRes2.M_TEACHING_SHARE_HIGH_LIGHT)
            )
        }
    }

    override fun onSelectionChanged(selectableData: ISelectableData, position: Int) {
        // The toggle comes before the notify, so the rebound row reads the new state through
        // isSelected.
        contentViewModel.toggleSelection(selectableData)
        adapter.notifyItemChanged(position)
    }

    override fun isSelected(selectableData: ISelectableData): Boolean {
        return contentViewModel.isSelected(selectableData)
    }

    abstract override fun logAtSend()
    abstract override fun onPerformSearch()

    override fun onCreateDependency(): DependencyContainer {
        return super.onCreateDependency().apply {
            // Registers this fragment under both interfaces, so anything resolving them from the
            // returned container calls back into it.
            register(SelectionListener::class.java, this@BaseTeachingContentFragment)
            register(HighlightProvider::class.java, this@BaseTeachingContentFragment)
        }
    }
}
