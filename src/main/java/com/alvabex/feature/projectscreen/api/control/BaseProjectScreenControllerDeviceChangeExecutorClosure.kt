/*
 * Refreshes the controller's selected device, then logs the found devices together with the
 * command arguments as use time, then notifies every listener of the device list.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerDeviceChangeExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.updateSelectedDevice()
        controller.log("found devices: " + describe(controller.deviceList) + ", use time: " + describe(cmd.args()))
        for (listener in controller.listeners) {
            // toMutableList hands each listener a separate copy rather than the controller's own
            // list.
            listener.onDevicesChanged(controller.deviceList.toMutableList())
        }
    }
}
