/*
 * Supplies the shared Clivia's view-type map each time it is invoked.
 */
package com.android.clivia

internal object ViewItemAdapterViewHolderFactoryMapClosure2: () -> Map<Int, Any> {
    override fun invoke(): Map<Int, Any> {
        return Clivia.getClivia().viewHolderFactoryMap
    }
}
