package com.edu.classroom.core

import edu.drariza.common.ClientType
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * A reference to Builder.clientType. set requires a ClientType; any other value, or null, throws.
 */
internal class DependencyProviderBuilderBuildClosure3(builder: DependencyProvider.Builder) :
    MutablePropertyReference0Impl(
        builder,
        DependencyProvider.Builder::class.java,
        "clientType",
        "getClientType()Ledu/drariza/common/ClientType;",
        0
    ) {
    override fun get(): Any? = (receiver as DependencyProvider.Builder).clientType

    override fun set(value: Any?) {
        (receiver as DependencyProvider.Builder).clientType = value as ClientType
    }
}
