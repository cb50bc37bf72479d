/*
 * Each call adds one scroll listener. It stamps the time when the list leaves the idle state, and
 * on the return to idle reports the elapsed milliseconds under "scroll_" plus the scene name.
 */
package com.bytedance.ep.router

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.business_utils.monitor.MonitorHelper

/** Reports how long each scroll of a list lasts, under the list's scene name. */
object RecyclerScrollTracker {
    @JvmStatic
    fun attachScrollTracker(recyclerView: RecyclerView, sceneName: String) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollStart = 0L

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A scrollStart of 0 means no scroll is being timed, so a drag followed by a fling
                // counts as one scroll. For example, a start at 1000 and idle at 1350 reports 350.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && scrollStart == 0L) {
                    scrollStart = System.currentTimeMillis()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollStart > 0L) {
                    MonitorHelper.reportDurationValue("scroll_$sceneName", System.currentTimeMillis() - scrollStart, null)
                    scrollStart = 0L
                }
            }
        })
    }
}
