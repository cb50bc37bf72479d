/*
 * Takes no arguments and performs nothing when called, returning Unit.
 */
package com.alvabex.feature.projectscreen.api.control

// No-op action.
internal object ProjectControllerUtilsExecuteUtilClosure : Function0<Unit> {
    override fun invoke(): Unit {
    }
}
