/*
 * Sends a report event through the proxy's reporter using only the event name. The first command
 * argument supplies the name, and a missing or non-String argument falls back to click.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal class ProjectScreenProxyClosure2(
    private val proxy: ProjectScreenProxy
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        val event = if (cmd.args.isNotEmpty()) {
            try {
                cmd.args[0] as? String ?: "click"
            } catch (_: Exception) {
                "click"
            }
        } else {
            "click"
        }

        proxy.reportOf().send(event)
    }
}
