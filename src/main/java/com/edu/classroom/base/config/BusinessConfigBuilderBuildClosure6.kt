/*
 * A bound, mutable property reference that reads and writes the builder's _RtcConfig through get
 * and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._RtcConfig.
internal class BusinessConfigBuilderBuildClosure6(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_RtcConfig", "get_RtcConfig\$base_release()Lcom/edu/drariza/base/config/RtcConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._RtcConfig
    }

    /**
     * The cast fails on null or on any value that is not an RtcConfig, so no other type reaches
     * the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._RtcConfig = value as RtcConfig
    }
}
