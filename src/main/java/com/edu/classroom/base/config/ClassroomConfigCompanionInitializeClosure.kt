/*
 * Wraps ClassroomConfig.Companion's config as a bound, mutable property reference; get and set go
 * straight to the companion passed in.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClassroomConfigCompanionInitializeClosure(receiver: ClassroomConfig.Companion) : MutablePropertyReference0Impl(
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
     * The cast rejects null and throws, because its target is non-null ClassroomConfig.
     */
    override fun set(value: Any?) {
        (this.receiver as ClassroomConfig.Companion).config = value as ClassroomConfig
    }
}
