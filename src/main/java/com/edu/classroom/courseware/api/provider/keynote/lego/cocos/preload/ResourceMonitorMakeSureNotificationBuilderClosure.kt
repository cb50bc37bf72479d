/*
 * Gives a bound, mutable property reference to one ResourceMonitor's builder, with reads and
 * writes going straight to that monitor instance.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import androidx.core.app.NotificationCompat
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * ResourceMonitor.builder 的属性引用
 */
internal class ResourceMonitorMakeSureNotificationBuilderClosure(monitor: ResourceMonitor) :
    MutablePropertyReference0Impl(
        monitor,
        ResourceMonitor::class.java,
        "builder",
        "getBuilder()Landroidx/core/app/NotificationCompat\$Builder;",
        0
    ) {

    override fun get(): Any? {
        return (receiver as ResourceMonitor).builder
    }

    override fun set(value: Any?) {
        (receiver as ResourceMonitor).builder = value as NotificationCompat.Builder
    }
}
