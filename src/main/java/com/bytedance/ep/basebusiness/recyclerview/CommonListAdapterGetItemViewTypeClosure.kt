/*
 * Supplies a view type by reading the wrapped item's layout resource id.
 */
package com.bytedance.ep.basebusiness.recyclerview

internal class CommonListAdapterGetItemViewTypeClosure(val viewItem: ViewItem) : () -> Int {
    override fun invoke(): Int {
        return viewItem.getLayoutRes()
    }
}
