/*
 * Defers a repeated-update registration in which the provider is not named but chosen from the
 * Criteria. Listener callbacks run on the given looper's thread.
 */
package com.bytedance.bpea.entry.api.location

import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with criteria, listener and looper.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure4(
        private val manager: LocationManager,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val criteria: Criteria,
        private val listener: LocationListener,
        private val looper: Looper
) : Function0<Unit> {

    /**
     * The provider matching the criteria is picked at this call, so it depends on which providers
     * are available when invoke runs.
     */
    override fun invoke() {
        return manager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, listener, looper)
    }
}
