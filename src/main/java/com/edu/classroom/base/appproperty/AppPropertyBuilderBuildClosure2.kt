/*
 * Exposes one Builder's _deviceId block as a bound mutable property reference: get reads the block
 * from the receiver and set casts the new value to a String-returning function before storing it.
 */
package com.edu.classroom.base.appproperty

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Bound mutable reference to [AppProperty.Builder._deviceId].
 */
internal class AppPropertyBuilderBuildClosure2(builder: AppProperty.Builder) : MutablePropertyReference0Impl(
        builder,
        AppProperty.Builder::class.java,
        "_deviceId",
        "get_deviceId\$base_release()Lkotlin/jvm/functions/Function0;",
        0
) {
    override fun get(): Any? {
        return (receiver as AppProperty.Builder)._deviceId
    }

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as AppProperty.Builder)._deviceId = value as () -> String
    }
}
