/*
 * Stores a provider, a minimum interval in milliseconds, a minimum distance in metres and a
 * listener, and registers the listener for repeated updates only when invoke runs.
 */
package com.bytedance.bpea.entry.api.location

import android.location.LocationListener
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with provider and listener.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure(
        private val manager: LocationManager,
        private val provider: String,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val listener: LocationListener
) : Function0<Unit> {

    /**
     * Callbacks use the calling thread's Looper, so invoke must run on a thread that has one.
     */
    override fun invoke() {
        return manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, listener)
    }
}
