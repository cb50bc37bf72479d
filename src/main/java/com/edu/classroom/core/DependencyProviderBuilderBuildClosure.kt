/*
 * Mutable reference bound to a RoomConfig.Builder's roomId: get reads it from the receiver and set
 * writes it back.
 */
package com.edu.classroom.core

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DependencyProviderBuilderBuildClosure(builder: RoomConfig.Builder) :
    MutablePropertyReference0Impl(
        builder,
        RoomConfig.Builder::class.java,
        "roomId",
        "getRoomId()Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? = (receiver as RoomConfig.Builder).roomId

    override fun set(value: Any?) {
        (receiver as RoomConfig.Builder).roomId = value as String
    }
}
