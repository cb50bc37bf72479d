/*
 * Builds holders for one view type, either by inflating a layout id or by wrapping an existing
 * view group. The layout variant reads its id at each creation and uses the given creator, or a
 * plain ItemViewHolder when none is given.
 */
package com.bytedance.ep.basebusiness.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface ViewHolderFactory {

    fun createViewHolder(parent: ViewGroup): ItemViewHolder<out ViewItem>

    companion object {

        @JvmStatic
        fun ofView(view: ViewGroup): ViewHolderFactory {
            return ExistingViewHolderFactory(view)
        }

        @JvmStatic
        fun ofLayoutId(getLayoutId: () -> Int, createHolder: ((View) -> ItemViewHolder<out ViewItem>)? = null): ViewHolderFactory {
            return LayoutViewHolderFactory(getLayoutId, createHolder)
        }

        private class LayoutViewHolderFactory(val getLayoutId: () -> Int, val createHolder: ((View) -> ItemViewHolder<out ViewItem>)? = null) : ViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<out ViewItem> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(getLayoutId(), parent, false)
                return createHolder?.invoke(view) ?: ItemViewHolder<ViewItem>(view)
            }
        }

        private class ExistingViewHolderFactory(val view: ViewGroup) : ViewHolderFactory {
            override fun createViewHolder(parent: ViewGroup): ItemViewHolder<out ViewItem> {
                // Ignores parent and wraps the same view in a new holder every time.
                return ItemViewHolder<ViewItem>(view)
            }
        }

    }

}
