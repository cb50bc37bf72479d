/*
 * Builds tab titles from an IndicatorAdapter into a horizontal row inside a scroll view, and
 * layers the adapter's indicator over the row in the same frame. Any adapter change or swap
 * rebuilds everything and re-applies the previous selection if it is still in range. Each layout
 * pushes title bounds to the indicator. Selection and scroll calls from outside update the titles
 * and the indicator, and a selection also scrolls the chosen title toward the left edge.
 */
package com.bytedance.ep.uikit.pagerindicator

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.bytedance.ep.uikit.pagerindicator.adapter.IndicatorAdapter

/**
 * A scrollable row of tab titles from its adapter, with the adapter's indicator over them; selecting
 * a tab tells every title and the indicator, and scrolls the tab into view.
 */
class PagerNavigator(context: Context) : FrameLayout(context) {
    private val scrollView = HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false }
    private val content = FrameLayout(context)
    val titleContainer = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
    private var indicator: PagerIndicator? = null
    /**
     * -1 means that nothing is selected.
     */
    private var selectedIndex = -1

    var leftPadding: Int = 0
        set(value) {
            field = value
            // Changes only the left padding; onPageSelected subtracts it when scrolling, so the
            // selected title lands just after it.
            titleContainer.setPadding(value, titleContainer.paddingTop, titleContainer.paddingRight, titleContainer.paddingBottom)
        }

    var adapter: IndicatorAdapter? = null
        set(value) {
            // Moves the observer from the old adapter to the new one, so only the current adapter
            // triggers rebuilds.
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            rebuild()
        }

    private val observer = object : DataSetObserver() {
        override fun onChanged() {
            rebuild()
        }
    }

    init {
        content.addView(titleContainer, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        scrollView.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    val count: Int
        get() = adapter?.count ?: 0

    fun getPagerTitleView(index: Int): PagerTitleView? = titleContainer.getChildAt(index) as? PagerTitleView

    private fun rebuild() {
        titleContainer.removeAllViews()
        (indicator as? View)?.let { content.removeView(it) }
        indicator = null
        // With no adapter the row stays empty and no indicator is shown.
        val adapter = adapter ?: return
        for (index in 0 until adapter.count) {
            val title = adapter.createTitleView(context, index)
            // Titles that are not Views are skipped.
            if (title is View) {
                val params = title.layoutParams ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                titleContainer.addView(title, params)
            }
        }
        indicator = adapter.createIndicator(context)
        (indicator as? View)?.let { content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        val selected = selectedIndex
        // Reset so that onPageSelected below does not return early on the same index; e.g. with
        // tab 3 selected, a new count of 2 leaves the selection at -1.
        selectedIndex = -1
        if (selected in 0 until adapter.count) {
            onPageSelected(selected)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Uses content edges for PagerTitle children and the child's own bounds otherwise, listed
        // in child order.
        val bounds = (0 until titleContainer.childCount).map { index ->
            val child = titleContainer.getChildAt(index)
            if (child is PagerTitle) {
                Rect(child.contentLeft, child.contentTop, child.contentRight, child.contentBottom)
            } else {
                Rect(child.left, child.top, child.right, child.bottom)
            }
        }
        indicator?.onPositionDataProvide(bounds)
    }

    fun onPageSelected(index: Int) {
        // Selecting the same index again does nothing, including no scroll.
        if (index == selectedIndex) {
            return
        }
        selectedIndex = index
        for (i in 0 until titleContainer.childCount) {
            val title = titleContainer.getChildAt(i) as? PagerTitleView ?: continue
            if (i == index) title.onSelected(i, count) else title.onDeselected(i, count)
        }
        indicator?.onPageSelected(index)
        // An out-of-range index has no child, so nothing scrolls.
        titleContainer.getChildAt(index)?.let { scrollView.smoothScrollTo(it.left - leftPadding, 0) }
    }

    fun onPageScrolled(position: Int, positionOffset: Float) {
        (titleContainer.getChildAt(position) as? PagerTitleView)?.onLeave(position, count, positionOffset, true)
        (titleContainer.getChildAt(position + 1) as? PagerTitleView)?.onEnter(position + 1, count, positionOffset, true)
        indicator?.onPageScrolled(position, positionOffset)
    }
}
