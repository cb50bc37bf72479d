/*
 * Wraps a Cling device from the DLNA search for the cast lists, naming it by its display string
 * and identifying it by its UDN.
 */
package com.alvabex.feature.cling

import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice
import org.fourthline.cling.model.meta.Device

/** A media renderer the DLNA search found. */
class ClingDevice(device: Device) : ProjectScreenDevice<Device>(device) {

    override fun getName(): String = info().displayString

    override fun getIdentity(): String = info().udn
}
