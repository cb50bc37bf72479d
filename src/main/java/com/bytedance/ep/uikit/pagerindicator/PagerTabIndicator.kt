/*
 * FrameLayout that holds at most one PagerNavigator, filling it, and forwards tab selection to it;
 * with no navigator, selectTab does nothing.
 */
package com.bytedance.ep.uikit.pagerindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The holder of a PagerNavigator in a layout: select a tab through it. */
class PagerTabIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var navigator: PagerNavigator? = null
        set(value) {
            // The old navigator is removed first, so a swap never leaves two of them stacked.
            field?.let { removeView(it) }
            field = value
            value?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }

    fun selectTab(index: Int) {
        navigator?.onPageSelected(index)
    }
}
