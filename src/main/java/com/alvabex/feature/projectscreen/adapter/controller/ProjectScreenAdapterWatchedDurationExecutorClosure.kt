/*
 * Answers a watched-duration query through the adapter's duration calculator, passing the first
 * argument as a record flag that defaults to false.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal class ProjectScreenAdapterWatchedDurationExecutorClosure(
    private val adapter: ProjectScreenAdapter
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        val record = if (cmd.args.isNotEmpty()) {
            try {
                cmd.args[0] as? Boolean ?: false
            } catch (_: Exception) {
                false
            }
        } else {
            false
        }

        // Negative results are clamped, so a calculated -5 is returned as 0.
        val duration = adapter.durationCalculatorOf()
            .calculate(record)
            .coerceAtLeast(0)

        cmd.setResult(duration)
    }
}
