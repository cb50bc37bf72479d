/*
 * Holds a snapshot of paging state (refresh flag, hasNext, items and forward cursor).
 * PageListViewModel builds it in handleResponse for onCacheChanged and reads it back in doRefresh.
 */
package com.bytedance.ep.basebusiness.pagelist.cache

import com.bytedance.ep.basebusiness.recyclerview.ViewItem

open class CacheData<T : ViewItem>(
    private var refresh: Boolean = false,
    private var hasNext: Boolean = false,
    private var items: List<T>? = null,
    offset: Int = 0,
    ts: Int = 0,
    hasMore: Boolean = false,
    private var cursor: Long = 0L
) {

    fun markUsed(used: Boolean) {
    }

    fun isRefresh(): Boolean {
        return refresh
    }

    fun isHasNext(): Boolean {
        return hasNext
    }

    /**
     * Null or empty items make doRefresh ignore this snapshot.
     */
    fun getItems(): List<T>? {
        return items
    }

    fun getCursor(): Long {
        return cursor
    }
}
