/*
 * A bound, mutable property reference that reads and writes the builder's _boardConfig through get
 * and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._boardConfig.
internal class BusinessConfigBuilderBuildClosure5(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_boardConfig", "get_boardConfig\$base_release()Lcom/edu/drariza/base/config/BoardConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._boardConfig
    }

    /**
     * The cast fails on null or on any value that is not a BoardConfig, so no other type reaches
     * the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._boardConfig = value as BoardConfig
    }
}
