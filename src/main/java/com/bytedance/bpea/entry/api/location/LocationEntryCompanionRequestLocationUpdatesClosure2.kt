/*
 * Defers the same repeated-update registration as the provider-and-listener form, but the
 * listener's callbacks run on the supplied looper's thread. As a result, invoke may be called from
 * any thread.
 */
package com.bytedance.bpea.entry.api.location

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with provider, listener and looper.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure2(
        private val manager: LocationManager,
        private val provider: String,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val listener: LocationListener,
        private val looper: Looper
) : Function0<Unit> {

    /**
     * Nothing is registered until this runs, so a closure that is never invoked leaves the
     * listener without updates.
     */
    override fun invoke() {
        return manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener, looper)
    }
}
