/*
 * Exposes publishDisposable of one RtcSessionMonitor instance as a readable and writable property
 * reference. Code holding the reference can read or replace that disposable.
 */
package com.edu.classroom.rtc.api

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0Impl

// RtcSessionMonitor 中 publishDisposable 的可变属性引用
internal class RtcLogHelperClearClosure(monitor: RtcSessionMonitor) : MutablePropertyReference0Impl(
    monitor,
    RtcSessionMonitor::class.java,
    "publishDisposable",
    "getPublishDisposable()Lio/reactivex/disposables/Disposable;",
    0
) {
    override fun get(): Any? {
        return (receiver as RtcSessionMonitor).publishDisposable
    }

    /**
     * A null or non-Disposable value fails the cast and throws.
     */
    override fun set(value: Any?) {
        (receiver as RtcSessionMonitor).publishDisposable = value as Disposable
    }
}
