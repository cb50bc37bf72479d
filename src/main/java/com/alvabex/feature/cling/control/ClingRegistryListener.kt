/*
 * Passes Cling's registry changes to the DLNA controller: only renderers count, and each addition
 * or removal sends a devices-changed command carrying the milliseconds since the scan started.
 */
package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.registry.Registry
import org.fourthline.cling.registry.RegistryListener

/** Tells the controller's listeners (command 1, with the time since the scan began) when a renderer comes or goes. */
internal class ClingRegistryListener(private val controller: ClingProjectController) : RegistryListener {

    override fun deviceAdded(registry: Registry, device: Device) = devicesChanged(device)

    override fun deviceRemoved(registry: Registry, device: Device) = devicesChanged(device)

    private fun devicesChanged(device: Device) {
        // A device of any type other than DMR_DEVICE_TYPE sends nothing.
        if (device.type != ClingProjectController.DMR_DEVICE_TYPE) return
        controller.devices
        ProjectScreenControl.send(controller, 1, System.currentTimeMillis() - controller.scanStartTimeMs)
    }
}
