/*
 * Ties a tab indicator to a ViewPager through a page-change listener, so that scrolling and page
 * selection on the pager drive the indicator.
 */
package com.bytedance.ep.m_chooser.media.utils

import androidx.viewpager.widget.ViewPager
import com.bytedance.ep.uikit.pagerindicator.PagerTabIndicator

/**
 * Keeps a tab row in step with its pager: the tab of the page shown is selected.
 */
object PagerIndicatorBinder {
    @JvmStatic
    fun bind(indicator: PagerTabIndicator, viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The navigator may be null. In that case scroll offsets are dropped, and only
                // onPageSelected updates the tabs.
                indicator.navigator?.onPageScrolled(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                indicator.selectTab(position)
            }
        })
        // The listener reports only later changes, so the page already shown has its tab selected
        // here. A pager on page 2 selects tab 2.
        indicator.selectTab(viewPager.currentItem)
    }
}
