/*
 * Handles a scan-success command by scheduling a report of the found devices together with the
 * holder's search count and success time.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControlHelper
import com.alvabex.feature.projectscreen.api.entity.DeviceEntity

internal class ProjectScreenProxyScanSuccessExecutorClosure(private val proxy: ProjectScreenProxy) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        val devices = if (cmd.args.isNotEmpty()) {
            try {
                // The cast checks only that the value is a List, so any List passes here; a
                // non-List gives an empty list.
                cmd.args[0] as? List<DeviceEntity?> ?: emptyList()
            } catch (_: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
        // Both values are read before scheduling, so the report carries them as they were when the
        // command arrived rather than when the task runs.
        val searchTimes = ProjectScreenHolder.searchTimes()
        val successTime = ProjectScreenHolder.successTime()
        ProjectScreenControlHelper.schedule {
            proxy.reportOf().send(devices, searchTimes, successTime)
        }
    }
}
