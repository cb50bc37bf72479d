/*
 * Clivia holds a map keyed by view type; the companion keeps one shared instance.
 */
package com.android.clivia

import java.util.concurrent.Executor

class Clivia private constructor(val viewHolderFactoryMap: Map<Int, Any>) {

    class Builder {
        internal lateinit var diffExecutor: Executor

        internal lateinit var viewTypes: Map<Int, Any>

        fun build() = Clivia(viewTypes)
    }

    companion object {
        internal lateinit var clivia: Clivia

        @JvmStatic
        fun getClivia(): Clivia {
            // Throws UninitializedPropertyAccessException until clivia is assigned.
            return clivia
        }
    }
}
