/*
 * Acts as a bound, mutable property reference to one GeckoConfig.Builder's groupTypeList.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class GeckoConfigBuilderBuildClosure(receiver: GeckoConfig.Builder) : MutablePropertyReference0Impl(
    receiver,
    GeckoConfig.Builder::class.java,
    "groupTypeList",
    "getGroupTypeList()Ljava/util/List;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as GeckoConfig.Builder).groupTypeList
    }

    /**
     * Erasure lets the cast check only that value is a List; element types are not checked.
     * Reading an unset groupTypeList through get throws.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (this.receiver as GeckoConfig.Builder).groupTypeList = value as List<String>
    }
}
