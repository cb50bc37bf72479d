/*
 * Stores in DeviceCache, under the helper's config type, only those devices whose config_type
 * matches that type.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.entity.DeviceEntity

internal class DeviceStorageSaveDevicesClosure(
    private val device: List<DeviceEntity?>,
    private val configHelper: ConfigHelper
) : () -> Unit {

    override fun invoke() {
        // A null device or one without config_type reads as null here, so it is kept only when
        // configType() is null too.
        DeviceCache.map().set(configHelper.configType(), device.filter { it?.get<String>("config_type", null) == configHelper.configType() })
    }
}
