/*
 * Schedules and cancels callbacks on the main looper through one shared Handler, and groups them
 * by a token so that cancel drops everything posted with it.
 */
package com.drariza.scene.base.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

object MainThreadHandler {
    private val handler: Handler = Handler(Looper.getMainLooper())

    fun cancel(token: Any) {
        handler.removeCallbacksAndMessages(token)
    }

    fun post(token: Any, delayMillis: Long, runnable: () -> Unit) {
        // The run time is based on uptimeMillis; for example, a delay of 300 runs at the current
        // uptime plus 300.
        handler.postAtTime(Runnable(runnable), token, SystemClock.uptimeMillis() + delayMillis)
    }
}
