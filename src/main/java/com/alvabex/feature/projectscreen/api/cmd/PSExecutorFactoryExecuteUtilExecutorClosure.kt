/*
 * Runs one conditional command. When its condition holds, the action runs first and then the
 * wrapped command is executed. Otherwise control passes to the chained next command, or the
 * timeout callback fires if there is none.
 */
package com.alvabex.feature.projectscreen.api.cmd

import com.alvabex.feature.projectscreen.api.a.d.Logger

internal object PSExecutorFactoryExecuteUtilExecutorClosure : Function1<Cmd, Unit> {
    override fun invoke(
        it: Cmd,
    ) {
        // Any Cmd that is not a ConditionCmd throws ClassCastException here, before the condition
        // is checked.
        it as ConditionCmd
        if ((it.condition()).invoke()) {
            (it.action()).invoke()
            CmdUtils.execute(it.command(), "PSExecutorFactory")
            Logger.log("PSExecutorFactory", "execute $it success")
        } else {
            val next = it.next()
            if (next !== null) {
                Logger.log("PSExecutorFactory", "will execute next of $it, next: $next")
                CmdUtils.execute(next, "PSExecutorFactory")
            } else {
                Logger.log("PSExecutorFactory", "execute $it timeout")
                (it.timeout()).invoke()
            }
        }
    }
}
