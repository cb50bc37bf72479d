/*
 * Pairs a layout id supplier with a holder factory. The private constructor leaves create as the
 * only way to make one, and the shown adapter calls both functions each time it makes a holder.
 */
package com.drariza.scene.base.data

import android.view.View

/**
 * How one kind of list item is shown: its layout and the holder made for a view of it. Each item
 * class keeps its binding in a static VH_BINDING field, which the adapter reads.
 */
class ViewHolderBinding private constructor(
    val layoutIdProvider: () -> Int,
    val viewHolderProvider: (View) -> BaseViewHolder<*>
) {
    companion object {
        fun create(layoutIdProvider: () -> Int, viewHolderProvider: (View) -> BaseViewHolder<*>): ViewHolderBinding {
            return ViewHolderBinding(layoutIdProvider, viewHolderProvider)
        }
    }
}
