package com.edu.classroom.core

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A reference to Builder.roomId. set casts to String, so a null value throws.
 */
internal class DependencyProviderBuilderBuildClosure(builder: DependencyProvider.Builder) :
    MutablePropertyReference0Impl(
        builder,
        DependencyProvider.Builder::class.java,
        "roomId",
        "getRoomId()Ljava/lang/String;",
        0
    ) {
    override fun get(): Any? = (receiver as DependencyProvider.Builder).roomId

    override fun set(value: Any?) {
        (receiver as DependencyProvider.Builder).roomId = value as String
    }
}
