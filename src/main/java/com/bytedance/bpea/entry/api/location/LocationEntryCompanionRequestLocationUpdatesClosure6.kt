/*
 * Defers a repeated-update registration for a named provider whose updates are delivered by
 * sending the PendingIntent. No listener, thread or looper is involved.
 */
package com.bytedance.bpea.entry.api.location

import android.app.PendingIntent
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with provider and pending intent.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure6(
        private val manager: LocationManager,
        private val provider: String,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val pendingIntent: PendingIntent
) : Function0<Unit> {

    override fun invoke() {
        // Each update fires pendingIntent, so whatever component that intent targets receives the
        // locations.
        return manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, pendingIntent)
    }
}
