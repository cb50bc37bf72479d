/*
 * A Cling UPnP service built with the controller's configuration and registry listeners, writing
 * its start and shutdown to the controller's log.
 */
package com.alvabex.feature.cling.control

import org.fourthline.cling.UpnpServiceImpl
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.registry.RegistryListener

/** The DLNA controller's UPnP service; its start and shutdown go to the controller's log. */
internal class ClingUpnpService(
    private val controller: ClingProjectController,
    connectTimeout: Int,
    configuration: AndroidUpnpServiceConfiguration,
    listeners: Array<RegistryListener>
) : UpnpServiceImpl(configuration, *listeners) {

    init {
        // Runs after the superclass constructor, so the line is logged once the service exists.
        controller.log("upnp service started, connect timeout ${connectTimeout}s")
    }

    override fun shutdown() {
        super.shutdown()
        controller.log("upnp service shut down")
    }
}
