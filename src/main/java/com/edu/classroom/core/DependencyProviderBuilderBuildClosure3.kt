/*
 * Mutable reference bound to a RoomConfig.Builder's clientType, with get and set working on the
 * builder held as receiver.
 */
package com.edu.classroom.core

import edu.drariza.common.ClientType
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DependencyProviderBuilderBuildClosure3(builder: RoomConfig.Builder) :
    MutablePropertyReference0Impl(
        builder,
        RoomConfig.Builder::class.java,
        "clientType",
        "getClientType()Ledu/drariza/common/ClientType;",
        0
    ) {
    override fun get(): Any? = (receiver as RoomConfig.Builder).clientType

    override fun set(value: Any?) {
        (receiver as RoomConfig.Builder).clientType = value as ClientType
    }
}
