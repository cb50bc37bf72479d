/*
 * Click listener that forwards to onDebouncedClick only when more than intervalMs (300 ms by
 * default) has passed since the last accepted click; null views and clicks within that window are
 * dropped.
 */
package com.bytedance.ep.uikit.widget

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener(private val intervalMs: Long = DEFAULT_THROTTLE_MS) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    fun canClick() = (SystemClock.uptimeMillis() - lastClickTime) > intervalMs

    override fun onClick(v: View?) {
        v?.let { view ->
            if (canClick()) {
                lastClickTime = SystemClock.uptimeMillis()
                onDebouncedClick(view)
            }
        }
    }

    abstract fun onDebouncedClick(v: View)

    companion object {
        private const val DEFAULT_THROTTLE_MS = 300L
    }
}
