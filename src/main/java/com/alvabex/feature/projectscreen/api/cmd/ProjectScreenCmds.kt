/*
 * Schedules delayed commands on one main-thread Handler, tagging each with a token per command
 * number so they can be dropped by number or all together.
 */
package com.alvabex.feature.projectscreen.api.cmd

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.alvabex.feature.projectscreen.api.Logger

/** Commands that run later, on the main thread; [cancel] drops those of one kind still waiting. */
object ProjectScreenCmds {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One token per command number, made on first use and never removed; every controller shares
     * it.
     */
    private val tokens = HashMap<Int, Any>()

    @JvmStatic
    fun schedule(cmd: ProjectScreenCmd, run: Runnable) {
        val token = synchronized(tokens) { tokens.getOrPut(cmd.what) { Any() } }
        // The delay is added to uptime, so changes of the wall clock don't move it.
        handler.postAtTime(run, token, SystemClock.uptimeMillis() + cmd.time)
    }

    @JvmStatic
    fun cancel(what: Int) {
        // A number never scheduled has no token, and nothing is removed.
        synchronized(tokens) { tokens[what] }?.let { handler.removeCallbacksAndMessages(it) }
    }

    /** Drops every command still waiting (a controller [tag] shuts down). */
    @JvmStatic
    fun cancelAll(tag: String) {
        Logger.log(tag, "cancel waiting commands")
        // The tokens are copied under the lock, then their callbacks are removed outside it.
        synchronized(tokens) { tokens.values.toList() }.forEach { handler.removeCallbacksAndMessages(it) }
    }
}
