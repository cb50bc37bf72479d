/*
 * Adds keyword search and a capped, id-keyed selection on top of a paged list view model. Callers
 * change selection through toggleSelection or replaceSelection, and read it through isSelected,
 * selectedCount or the selectedItems LiveData. updateSearch either hands the keyword to
 * applySearch or clears it and refreshes. Each network response first goes through the subclass's
 * isValidResponse check, and only responses that pass reach the base paging handler.
 */
package com.bytedance.ep.m_teaching_share.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.pagelist.LoadState
import com.bytedance.ep.basebusiness.pagelist.PageListViewModel
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.SsResponse

abstract class BaseTeachingContentVM<RESPONSE : ApiResponse<*>, ITEM : ViewItem>(
    protected val contentId: Long
) : PageListViewModel<RESPONSE, ITEM>() {

    var keyword: String? = null
    var searching = false

    /**
     * Maps getId() to the selected data; both selection methods mutate the existing map and then
     * reassign it, so observers get the same instance back.
     */
    val selectedItems = MutableLiveData<MutableMap<Any, ISelectableData>>()

    protected abstract val maxSelectionMessage: String?

    abstract fun isValidResponse(response: SsResponse<RESPONSE>?): Boolean

    /**
     * Adds the item if its id is absent and removes it if present. With 20 ids already selected,
     * toggling a selected item still removes it (leaving 19), but a new item is refused, the map
     * is not reassigned and the non-null message is shown.
     */
    fun toggleSelection(selectableData: ISelectableData) {
        val selection = selectedItems.value ?: mutableMapOf()
        if (isSelected(selectableData)) {
            selection.remove(selectableData.getId())
        } else {
            if (selection.size >= 20) {
                maxSelectionMessage?.let {
                    ToastUtils.showToast(ContextSupplier.applicationContext, it)
                }
                return
            }
            selection[selectableData.getId()] = selectableData
        }
        selectedItems.value = selection
    }

    val selectedCount: Int
        get() = selectedItems.value?.size ?: 0

    /**
     * Leaving search mode drops the stored keyword before refreshing, so the reload runs without a
     * search term.
     */
    fun updateSearch(keyword: String?, isSearching: Boolean) {
        searching = isSearching
        if (isSearching) {
            applySearch(keyword)
        } else {
            this.keyword = null
            refresh()
        }
    }

    fun isSelected(selectableData: ISelectableData): Boolean {
        val selection = selectedItems.value ?: return false
        return selection.containsKey(selectableData.getId())
    }

    /**
     * Loading is switched off first; a non-empty keyword triggers a refresh, while null or empty
     * empties the shown list and reports the Empty state without a request.
     */
    fun applySearch(keyword: String?) {
        setLoading(false)
        this.keyword = keyword
        if (!keyword.isNullOrEmpty()) {
            refresh()
        } else {
            // search empty text, clear list
            items.clear()
            refreshLiveData.value = items
            stateLiveData.value = LoadState.Empty("")
        }
    }

    /**
     * Clears and refills the current map rather than replacing it; a null list leaves the
     * selection empty but still notifies observers.
     */
    fun replaceSelection(selectableData: List<ISelectableData>?) {
        val selection = selectedItems.value?.apply {
            clear()
        } ?: mutableMapOf()
        if (selectableData != null) {
            for (data in selectableData) {
                selection[data.getId()] = data
            }
        }
        selectedItems.value = selection
    }

    /**
     * Responses the subclass rejects are dropped here and never reach the base handler.
     */
    override fun onResponse(call: Call<RESPONSE>?, response: SsResponse<RESPONSE>?) {
        if (isValidResponse(response)) {
            super.onResponse(call, response)
        }
    }
}
