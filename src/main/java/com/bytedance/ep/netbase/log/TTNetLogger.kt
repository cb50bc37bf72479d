/*
 * Hands the given log level, and then a new LogAdapter, to the two static calls below, in that
 * order.
 */
package com.bytedance.ep.netbase.log

import com.bytedance.ep.log.LogAdapter

/** Sends the network stack's log lines at the configured level to the app's log. */
object TTNetLogger {
    @JvmStatic
    fun onLogConfigCreate(logLevel: Int) {
        com.ss.android.p.b.f.a.h(logLevel)
        com.ss.android.p.b.f.a.g(LogAdapter())
    }
}
