/*
 * Reads the cached last fix for the provider only when invoke runs, so the value reflects the
 * moment of the call rather than construction.
 */
package com.bytedance.bpea.entry.api.location

import android.location.Location
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.getLastKnownLocation].
 */
internal class LocationEntryCompanionGetLastKnownLocationClosure(
        private val manager: LocationManager,
        private val provider: String
) : Function0<Location?> {

    /**
     * Null when the provider has no cached fix.
     */
    override fun invoke(): Location? {
        return manager.getLastKnownLocation(provider)
    }
}
