/*
 * A bound, mutable property reference that reads and writes the builder's _courseWareConfig
 * through get and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._courseWareConfig.
internal class BusinessConfigBuilderBuildClosure4(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_courseWareConfig", "get_courseWareConfig\$base_release()Lcom/edu/drariza/base/config/CourseWareConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._courseWareConfig
    }

    /**
     * The cast fails on null or on any value that is not a CourseWareConfig, so no other type
     * reaches the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._courseWareConfig = value as CourseWareConfig
    }
}
