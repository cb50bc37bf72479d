/*
 * Handles a device-list notification. The command's first argument replaces the controller's
 * device list when a scan is being timed or the list differs, and a non-empty result is announced
 * through ProjectScreenControl.send with code 1.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl

internal class LeboProjectControllerLeboDevicesNotifyExecutorClosure(private val controller: LeboProjectController) :
    (ProjectScreenCmd) -> Unit {

    override fun invoke(cmd: ProjectScreenCmd) {
        // A missing or non-list first argument leaves this null, so nothing happens.
        val devices = cmd.args().getOrNull(0) as? List<*>
        (devices as? List<ProjectScreenDevice<*>>)?.apply {
            // Outside a scan, only refresh when the device list actually changed
            if (controller.scanStartTime > 0 || controller.deviceList == null
                || controller.deviceList.size != size
                || this.any { d ->
                    d != null && !controller.deviceList.contains(d) }
            ) {
                // add
                controller.deviceList.clear()
                controller.deviceList.addAll(this)
                // An empty list is stored with no notification, and scanStartTime stays set for
                // the next update.
                if (controller.deviceList.size == 0) {

                } else {
                    // For example, a scan started at 1000 and now 1450 gives a cost of 450, which
                    // is sent, and then the start time is cleared.
                    val scanCost =
                        if (controller.scanStartTime > 0) System.currentTimeMillis() - controller.scanStartTime else -1L
                    controller.scanStartTime = 0
                    if (scanCost > 0) {
                        ProjectScreenControl.send(controller, 1, scanCost)
                    } else {
                        ProjectScreenControl.send(controller, 1)
                    }
                }
            } else {
                controller.log("device list not changed, ignore, current: ${controller.deviceList.size}")
            }
        }
    }
}
