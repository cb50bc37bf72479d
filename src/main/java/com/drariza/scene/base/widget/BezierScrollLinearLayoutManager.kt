/*
 * A LinearLayoutManager whose smooth scrolls to a position run through a BezierSmoothScroller
 * built from the RecyclerView's context.
 */
package com.drariza.scene.base.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BezierScrollLinearLayoutManager protected constructor() : LinearLayoutManager(null) {

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        val smoothScroller = BezierSmoothScroller(recyclerView.context)
        // The state argument is ignored; only the target position is set.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
