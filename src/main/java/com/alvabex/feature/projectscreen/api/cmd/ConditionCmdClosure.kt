/*
 * Takes no arguments and does nothing when invoked, returning Unit.
 */
package com.alvabex.feature.projectscreen.api.cmd

// No-op action.
internal object ConditionCmdClosure : Function0<Unit> {
    override fun invoke(): Unit {
    }
}
