/*
 * Mutable reference bound to a RoomConfig.Builder's extra map, read and written on the receiver.
 */
package com.edu.classroom.core

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DependencyProviderBuilderBuildClosure7(builder: RoomConfig.Builder) :
    MutablePropertyReference0Impl(
        builder,
        RoomConfig.Builder::class.java,
        "extra",
        "getExtra()Ljava/util/Map;",
        0
    ) {
    override fun get(): Any? = (receiver as RoomConfig.Builder).extra

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as RoomConfig.Builder).extra = value as Map<String, String>
    }
}
