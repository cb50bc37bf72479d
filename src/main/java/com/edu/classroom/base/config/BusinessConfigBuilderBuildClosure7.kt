/*
 * A bound, mutable property reference that reads and writes the builder's _gameConfig through get
 * and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._gameConfig.
internal class BusinessConfigBuilderBuildClosure7(builder: ClassroomFeatureConfig.Builder) :
    MutablePropertyReference0Impl(
        builder,
        ClassroomFeatureConfig.Builder::class.java,
        "_gameConfig",
        "get_gameConfig\$base_release()Lcom/edu/drariza/base/config/GameConfig;",
        0
    ) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._gameConfig
    }

    /**
     * The cast fails on null or on any value that is not a GameConfig, so no other type reaches
     * the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._gameConfig = value as GameConfig
    }
}
