/*
 * Function object that builds a holder for an inflated view through the wrapped item's
 * createHolder.
 */
package com.bytedance.ep.basebusiness.recyclerview

import android.view.View

internal class CommonListAdapterGetItemViewTypeClosure2(private val viewItem: ViewItem) : (View) -> ItemViewHolder<out ViewItem> {
    override fun invoke(view: View): ItemViewHolder<out ViewItem> {
        return viewItem.createHolder(view)
    }
}
