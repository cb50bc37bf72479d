/*
 * Bound, mutable property reference to one Clivia.Builder's diffExecutor; set casts its value to
 * Executor, so any other type throws ClassCastException.
 */
package com.android.clivia

import java.util.concurrent.Executor
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class CliviaBuilderBuildClosure(builderBuild: Clivia.Builder) :
    MutablePropertyReference0Impl(builderBuild, Clivia.Builder::class.java,
        "diffExecutor",
        "getDiffExecutor\$clivia_runtime_release()Ljava/util/concurrent/Executor;", 0) {

    /**
     * Throws while the lateinit diffExecutor is still unset.
     */
    override fun get(): Any? {
        return (receiver as Clivia.Builder).diffExecutor
    }

    override fun set(value: Any?) {
        (receiver as Clivia.Builder).diffExecutor = value as Executor
    }

}
