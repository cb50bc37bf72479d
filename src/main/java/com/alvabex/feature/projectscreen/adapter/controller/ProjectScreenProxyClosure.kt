/*
 * Sends a report event named by the first command argument through the proxy's reporter, with an
 * empty string as the second value. A missing or non-String argument sends an empty event name.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal class ProjectScreenProxyClosure(
    private val proxy: ProjectScreenProxy
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        val event = if (cmd.args.isNotEmpty()) {
            try {
                cmd.args[0] as? String ?: ""
            } catch (_: Exception) {
                ""
            }
        } else {
            ""
        }

        proxy.reportOf().send(event, "")
    }
}
