/*
 * Wraps a MonitorProxy's monitor property in a bound mutable property reference whose get and set
 * read and write that property.
 */
package com.edu.classroom.base.sdkmonitor

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to the receiver's "monitor" property.
internal class EExceptionMonitorEnsureNotReachHereClosure3(receiver: MonitorProxy) : MutablePropertyReference0Impl(receiver, MonitorProxy::class.java, "monitor", "getMonitor()Lkotlin/jvm/functions/Function3;", 0) {
    override fun get(): Any? {
        return (receiver as MonitorProxy).monitor
    }

    /**
     * The value is cast to the three-argument callback type before it is stored on the receiver.
     */
    override fun set(value: Any?) {
        (receiver as MonitorProxy).monitor = value as (Throwable, String, Map<String, String>) -> Unit
    }
}
