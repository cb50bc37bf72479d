/*
 * Bound mutable reference to ClassroomDiskCleaner.instance: get reads that field and set writes
 * it.
 */
package com.edu.classroom.core

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClassroomDiskCleanerCompanionInstClosure(companion: ClassroomDiskCleaner.Companion) :
    MutablePropertyReference0Impl(
        companion,
        ClassroomDiskCleaner.Companion::class.java,
        "instance",
        "getInstance()Lcom/edu/drariza/core/ClassroomDiskCleaner;",
        0
    ) {
    override fun get(): Any? = ClassroomDiskCleaner.instance

    override fun set(value: Any?) {
        // The cast is non-null, so null or any other type throws.
        ClassroomDiskCleaner.instance = value as ClassroomDiskCleaner
    }
}
