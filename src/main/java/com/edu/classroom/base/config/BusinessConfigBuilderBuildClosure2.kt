/*
 * A bound, mutable property reference that reads and writes the builder's _buzzerConfig through
 * get and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._buzzerConfig.
internal class BusinessConfigBuilderBuildClosure2(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_buzzerConfig", "get_buzzerConfig\$base_release()Lcom/edu/drariza/base/config/BuzzerConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._buzzerConfig
    }

    /**
     * The cast fails on null or on any value that is not a BuzzerConfig, so no other type reaches
     * the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._buzzerConfig = value as BuzzerConfig
    }
}
