/*
 * A bound, mutable property reference that reads and writes the builder's _roomConfig through get
 * and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._roomConfig.
internal class BusinessConfigBuilderBuildClosure(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_roomConfig", "get_roomConfig\$base_release()Lcom/edu/drariza/base/config/RoomConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._roomConfig
    }

    /**
     * The cast fails on null or on any value that is not a RoomConfig, so the builder field is
     * only given RoomConfig instances.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._roomConfig = value as RoomConfig
    }
}
