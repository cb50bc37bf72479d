/*
 * Bound, mutable property reference to one Clivia.Builder's viewTypes; set's cast checks only that
 * the value is a Map, since type arguments are erased.
 */
package com.android.clivia

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class CliviaBuilderBuildClosure2(builderBuild: Clivia.Builder) :
    MutablePropertyReference0Impl(builderBuild, Clivia.Builder::class.java, "viewTypes",
        "getViewTypes\$clivia_runtime_release()Ljava/util/Map;", 0) {

    override fun get(): Any? {
        return (receiver as Clivia.Builder).viewTypes
    }

    override fun set(value: Any?) {
        (receiver as Clivia.Builder).viewTypes = value as Map<Int, Any>
    }

}
