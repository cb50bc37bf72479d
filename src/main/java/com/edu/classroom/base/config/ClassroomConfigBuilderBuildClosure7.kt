/*
 * Acts as a bound, mutable property reference to one ClassroomConfig.Builder's _appProperty, so
 * code holding it can read or replace that property through get and set.
 */
package com.edu.classroom.base.config

import com.edu.classroom.base.appproperty.AppProperty
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ClassroomConfigBuilderBuildClosure7(receiver: ClassroomConfig.Builder) : MutablePropertyReference0Impl(
    receiver,
    ClassroomConfig.Builder::class.java,
    "_appProperty",
    "get_appProperty\$base_release()Lcom/edu/drariza/base/appproperty/AppProperty;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as ClassroomConfig.Builder).`_appProperty`
    }

    /**
     * The cast is to non-null AppProperty, so a null value throws.
     */
    override fun set(value: Any?) {
        (this.receiver as ClassroomConfig.Builder).`_appProperty` = value as AppProperty
    }
}
