/*
 * Measures one elapsed interval at a time with SystemClock.uptimeMillis. Calling startCount while
 * already counting keeps the first start time. Calling stopCount when not counting returns -1.
 */
package com.bytedance.ep.utils.applog

import android.os.SystemClock

class DurationCounter(): IDurationCounter {

    private var startCountTime = 0L

    private var isCountingDuration = false

    fun isCountingDuration(): Boolean = isCountingDuration

    override fun startCount() {
        if (isCountingDuration) {
            return
        }
        isCountingDuration = true
        startCountTime = SystemClock.uptimeMillis()
    }

    override fun stopCount(): Long {
        if (!isCountingDuration) {
            return -1
        }
        isCountingDuration = false

        return (SystemClock.uptimeMillis() - startCountTime)
    }
}
