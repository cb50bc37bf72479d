/*
 * Drives a cursor-paged list. Subclasses build the network call and parse each response, while
 * this base class tracks the loading flag, cursors and has-next/has-previous flags. Each request
 * is enqueued with this object as callback. onResponse screens out failures and passes the body to
 * handleResponse. handleResponse merges the parsed page into items and publishes it on
 * refreshLiveData or loadMoreLiveData, alongside a stateLiveData update. loadMore and doRefresh
 * return early while loading is set, and both callbacks clear it. doRefresh can instead restore
 * items from getCacheData, and each handled response is reported through onCacheChanged.
 */
package com.bytedance.ep.basebusiness.pagelist

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ep.basebusiness.network.ApiException
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.basebusiness.pagelist.cache.CacheData
import com.bytedance.ep.basebusiness.recyclerview.ViewItem
import com.bytedance.ep.resources.ErrorStrings
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.services.apm.api.EnsureManager

abstract class PageListViewModel<RESPONSE : ApiResponse<*>, ITEM : ViewItem> : ViewModel(), Callback<RESPONSE>, LifecycleObserver {

    /**
     * Set when a request is enqueued and cleared in onFailure or onResponse.
     */
    private var loading = false
    private var bidirectional = false

    private var cursor = 0L
    /**
     * True means the next response replaces items instead of extending them; loadMore sets it
     * false and doRefresh sets it true.
     */
    private var refresh = true

    /**
     * Which end of the list the pending request extends; handleResponse uses it to pick the insert
     * position and which cursor fields to update.
     */
    private var direction = ListDirection.FORWARD
    private var hasNext = true
    private var hasPrevious = true

    enum class ListDirection(val value: Int) {
        FORWARD(1),
        BACKWARD(2)
    }

    open fun isBidirectional() = bidirectional

    fun isRefreshOrEmpty() = refresh || items.isEmpty()

    /**
     * True only for bidirectional models outside a refresh.
     */
    fun isLoadMore() = isBidirectional() && !refresh

    fun isBackwardEnd() =
        direction == ListDirection.BACKWARD && isBidirectional() && !isHasPrevious()

    /**
     * Whole list shown to the UI; refreshes clear it, backward pages are prepended and forward
     * pages appended.
     */
    val items = mutableListOf<ViewItem>()

    /**
     * Each emits a copy of only the page just parsed, not the accumulated list.
     */
    val refreshLiveData = MutableLiveData<List<ViewItem>?>()
    val loadMoreLiveData = MutableLiveData<List<ViewItem>?>()

    val stateLiveData = MutableLiveData<LoadState>()

    /**
     * Combines both page streams into one LiveData whose value is always the whole items list
     * rather than the page that triggered it.
     */
    init {
        val data = MediatorLiveData<List<ViewItem>?>()
        val model = this
        data.addSource(refreshLiveData) {
            mergeRefreshData(
                data,
                model,
                it
            )
        }
        data.addSource(loadMoreLiveData) {
            mergeLoadMoreData(
                data,
                model,
                it
            )
        }
    }

    companion object {

        /**
         * Ignores the emitted page and publishes model.items instead.
         */
        private fun mergeRefreshData(
            mergedData: MediatorLiveData<List<ViewItem>?>,
            model: PageListViewModel<*, *>,
            list: List<ViewItem>?
        ) {
            mergedData.value = model.items
        }

        private fun mergeLoadMoreData(
            mergedData: MediatorLiveData<List<ViewItem>?>,
            model: PageListViewModel<*, *>,
            list: List<ViewItem>?
        ) {
            mergedData.value = model.items
        }

    }

    /**
     * Called for every request after refresh, direction and cursors have been updated, so the call
     * can read them.
     */
    protected abstract fun createCall(): Call<RESPONSE>

    protected abstract fun parseList(response: RESPONSE): List<ITEM>

    protected abstract fun parseHasNext(response: RESPONSE): Boolean

    /**
     * Default false, so a list with no override reports no earlier pages.
     */
    protected open fun parseHasPrevious(response: RESPONSE) = false

    protected abstract fun parseCursor(response: RESPONSE): Long

    /**
     * The value is passed to setPreviousCursor, which does nothing in this class, so a subclass
     * must override both to page backward.
     */
    protected open fun parsePreviousCursor(response: RESPONSE): Long = 0

    /**
     * Direction follows refresh. doRefresh sets refresh to resetOffset, so refresh() fetches a
     * forward first page, while doRefresh with resetOffset false fetches earlier items. Unlike
     * loadMore, this method does not check loading.
     */
    protected fun requestPage() {
        loading = true
        direction = if (refresh) {
            ListDirection.FORWARD
        } else {
            ListDirection.BACKWARD
        }
        val call = createCall()
        stateLiveData.value = LoadState.Loading
        call.enqueue(this)
    }

    /**
     * Always a forward append, and ignored while a request is in flight or hasNext is false.
     */
    open fun loadMore() {
        if (loading) {
            return
        }
        if (!isHasNext()) {
            return
        }
        loading = true
        refresh = false
        direction = ListDirection.FORWARD
        val call = createCall()
        stateLiveData.value = LoadState.Loading
        call.enqueue(this)
    }

    /**
     * Example: with 20 items, a forward loadMore parsing 10 leaves 30 items and emits those 10 on
     * loadMoreLiveData. In a bidirectional list, a backward page of 5 is inserted at index 0 and
     * emitted on refreshLiveData.
     */
    protected open fun handleResponse(response: RESPONSE) {
        val list = parseList(response)
        if (refresh) {
            items.clear()
        }
        if (isBidirectional()) {
            if (direction == ListDirection.BACKWARD) {
                items.addAll(0, list)
            } else {
                items.addAll(list)
            }
        } else {
            items.addAll(list)
        }
        // A refresh updates both cursor pairs, while a paged load updates only the end it
        // extended.
        if (refresh || direction == ListDirection.FORWARD) {
            setHasNext(parseHasNext(response))
            setCursor(parseCursor(response))
        }
        if (refresh || direction == ListDirection.BACKWARD) {
            setHasPrevious(parseHasPrevious(response))
            setPreviousCursor(parsePreviousCursor(response))
        }
        // Backward pages use refreshLiveData because they change the head of the list. Empty is
        // judged on the whole items list, not the page, and only in this branch.
        if (refresh || (isBidirectional() && direction == ListDirection.BACKWARD)) {
            refreshLiveData.value = ArrayList(list)
            stateLiveData.value = if (items.isEmpty()) {
                LoadState.Empty(UiUtils.getString(ErrorStrings.emptyListText))
            } else {
                LoadState.Idle
            }
        } else {
            loadMoreLiveData.value = ArrayList(list)
            stateLiveData.value = LoadState.Idle
        }
        // Passes items itself, together with the forward cursor and hasNext, so a subclass can
        // persist state for getCacheData.
        onCacheChanged(
            CacheData(
                refresh = refresh,
                hasNext = isHasNext(),
                items = items,
                cursor = getCursor()
            )
        )
    }

    /**
     * Always resets cursors and flags before fetching.
     */
    open fun refresh(clearLocal: Boolean = true) {
        doRefresh(clearLocal, true)
    }

    open fun doRefresh(clearLocal: Boolean = true, resetOffset: Boolean = false) {
        // cached items are only reused when local data is kept and the cache is not empty
        val cacheData = getCacheData()?.takeIf { !clearLocal && !it.getItems().isNullOrEmpty() }
        if (cacheData != null) {
            // Restores paging state without a network call. items are replaced only when the
            // cached snapshot came from a refresh, yet refreshLiveData receives the cached list
            // either way.
            cacheData.markUsed(true)
            setHasNext(cacheData.isHasNext())

            setRefresh(cacheData.isRefresh())
            setCursor(cacheData.getCursor())

            if (isRefresh()) {
                items.clear()

                cacheData.getItems()?.let {
                    items.addAll(it)
                }
            }

            refreshLiveData.value = cacheData.getItems()
            stateLiveData.value = LoadState.Idle
            return
        }
        // This check comes after the cache path, so cached data can be applied while a request is
        // running.
        if (loading) {
            return
        }
        loading = true

        refresh = true

        // Cursors go back to 0 and both flags to true, so paging starts over from the first page.
        if (resetOffset) {
            setPreviousCursor(0L)
            setCursor(0L)
            setHasNext(true)
            setHasPrevious(true)
        }
        // A bidirectional refresh fetches only while earlier pages remain; once hasPrevious is
        // false it just reports Idle.
        if (isBidirectional()) {
            if (isHasPrevious()) {
                refresh = resetOffset
                requestPage()
            } else {
                loading = false
                stateLiveData.value = LoadState.Idle
            }
        } else {
            // Direction is left at its last value here.
            val call = createCall()
            stateLiveData.value = LoadState.Loading
            call.enqueue(this)
        }
    }

    fun setRefresh(value: Boolean) {
        this.refresh = value
    }

    open fun setHasNext(value: Boolean) {
        this.hasNext = value
    }

    /**
     * Returning null disables the cache path in doRefresh.
     */
    open fun getCacheData(): CacheData<ViewItem>? {
        return null
    }

    open fun onCacheChanged(cacheData: CacheData<ViewItem>) {
    }

    fun setLoading(value: Boolean) {
        this.loading = value
    }

    open fun setCursor(value: Long) {
        this.cursor = value
    }

    open fun setPreviousCursor(value: Long) {
    }

    open fun setHasPrevious(value: Boolean) {
        this.hasPrevious = value
    }

    fun isRefresh() = refresh
    open fun isHasNext() = hasNext
    open fun getCursor() = cursor
    open fun isHasPrevious() = hasPrevious

    /**
     * A null throwable is replaced with ApiException(-1, "unknown error") before being published;
     * the original t goes to EnsureManager.ensureNotReachHere.
     */
    override fun onFailure(call: Call<RESPONSE>?, t: Throwable?) {
        loading = false
        stateLiveData.value = LoadState.Error(t ?: ApiException(-1, "unknown error"))
        EnsureManager.ensureNotReachHere(t)
    }

    override fun onResponse(call: Call<RESPONSE>?, response: SsResponse<RESPONSE>?) {
        loading = false
        // Treated as failure: no response, isSuccessful false, a null body, or isApiOk not true.
        // errCode and message fall back to -1 and "unknown error".
        if (response == null || !response.isSuccessful() || response.body()?.isApiOk() != true) {
            val apiException = ApiException(response?.body()?.errCode
                ?: -1, response?.body()?.message ?: "unknown error")
            stateLiveData.value = LoadState.Error(apiException)
            return
        }

        // The body is non-null here because the isApiOk check above rejects a null body.
        val apiResponse = response.body() as RESPONSE

        handleResponse(apiResponse)
    }
}
