/*
 * Mutable reference bound to a RoomConfig.Builder's scene, reading and writing it on the receiver.
 */
package com.edu.classroom.core

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DependencyProviderBuilderBuildClosure5(builder: RoomConfig.Builder) :
    MutablePropertyReference0Impl(
        builder,
        RoomConfig.Builder::class.java,
        "scene",
        "getScene()Lcom/edu/drariza/core/Scene;",
        0
    ) {
    override fun get(): Any? = (receiver as RoomConfig.Builder).scene

    override fun set(value: Any?) {
        (receiver as RoomConfig.Builder).scene = value as Scene
    }
}
