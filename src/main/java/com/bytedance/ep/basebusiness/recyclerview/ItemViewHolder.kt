/*
 * Base holder whose open callbacks the adapter invokes on bind, attach, detach and recycle, all
 * doing nothing by default. It caches looked-up child views by id and reaches shared objects
 * through a DependencyContainer the adapter sets after creation.
 */
package com.bytedance.ep.basebusiness.recyclerview

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder<ITEM : ViewItem>(open val containerView: View) : RecyclerView.ViewHolder(containerView) {
    private val viewCache = SparseArray<View>()
    private var dependencies: DependencyContainer? = null

    fun <T> getDependency(clazz: Class<T>): T? = dependencies?.resolve(clazz)

    fun <T : View> requireView(@IdRes viewId: Int): T = findView<T>(viewId)
        ?: throw IllegalStateException("No view found with id $viewId")

    open fun bindItem(item: ITEM) {

    }

    open fun bindItemWithPayloads(item: ITEM, payloads: MutableList<Any>) {

    }

    open fun onViewAttached() {

    }

    open fun onViewDetached() {

    }

    open fun shouldSkipRecycle(): Boolean {
        return false
    }

    open fun onRecycled() {

    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes id: Int): T? {
        // A miss falls back to findViewById and caches only non-null results, so absent ids are
        // searched again each time.
        return (viewCache.get(id) ?: itemView.findViewById<View>(id)
            ?.also { viewCache.put(id, it) }) as T?
    }

    fun setDependency(dep: DependencyContainer) {
        dependencies = dep
    }

}
