/*
 * A bound, mutable property reference that reads and writes the builder's _quizConfig through get
 * and set. The receiver is the builder passed to the constructor.
 */
package com.edu.classroom.base.config

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to Builder._quizConfig.
internal class BusinessConfigBuilderBuildClosure3(builder: ClassroomFeatureConfig.Builder) :
        MutablePropertyReference0Impl(builder, ClassroomFeatureConfig.Builder::class.java, "_quizConfig", "get_quizConfig\$base_release()Lcom/edu/drariza/base/config/QuizConfig;", 0) {
    override fun get(): Any? {
        return (receiver as ClassroomFeatureConfig.Builder)._quizConfig
    }

    /**
     * The cast fails on null or on any value that is not a QuizConfig, so no other type reaches
     * the field.
     */
    override fun set(value: Any?) {
        (receiver as ClassroomFeatureConfig.Builder)._quizConfig = value as QuizConfig
    }
}
