package com.bytedance.flutter.bd_screen_cast

import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice

/** A cast device as the Dart side sees it: its name, identity and whether it is the selected one. */
internal object ScreenCastDevices {

    fun toMap(device: ProjectScreenDevice<*>): Map<String, Any> = mapOf(
        "device_name" to device.name,
        "device_identity" to device.identity,
        "selected" to device.isSelected
    )

    fun matches(deviceInfo: Map<String, Any>, device: ProjectScreenDevice<*>): Boolean =
        deviceInfo["device_name"] == device.name && deviceInfo["device_identity"] == device.identity
}
