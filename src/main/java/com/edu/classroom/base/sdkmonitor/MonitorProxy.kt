/*
 * Holds one error callback, set by setProxy; reading it before then throws.
 */
package com.edu.classroom.base.sdkmonitor

object MonitorProxy {

    internal lateinit var monitor: (Throwable, String, Map<String, String>) -> Unit

    fun setProxy(proxy: (Throwable, String, Map<String, String>) -> Unit) {
        monitor = proxy
    }
}
