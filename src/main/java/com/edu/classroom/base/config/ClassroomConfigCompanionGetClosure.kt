/*
 * Acts as a bound, mutable property reference to ClassroomConfig.Companion's config, reading and
 * writing it through the companion object given at construction.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClassroomConfigCompanionGetClosure(receiver: ClassroomConfig.Companion) : MutablePropertyReference0Impl(
    receiver,
    ClassroomConfig.Companion::class.java,
    "config",
    "getConfig()Lcom/edu/drariza/base/config/ClassroomConfig;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as ClassroomConfig.Companion).config
    }

    /**
     * A null value throws, since the cast is to non-null ClassroomConfig.
     */
    override fun set(value: Any?) {
        (this.receiver as ClassroomConfig.Companion).config = value as ClassroomConfig
    }
}
