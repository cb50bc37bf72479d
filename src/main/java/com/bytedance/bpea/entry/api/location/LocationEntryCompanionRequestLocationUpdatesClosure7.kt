/*
 * Defers a repeated-update registration in which the provider is chosen from the Criteria and
 * updates are delivered by sending the PendingIntent. Nothing is requested until invoke runs.
 */
package com.bytedance.bpea.entry.api.location

import android.app.PendingIntent
import android.location.Criteria
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with criteria and pending intent.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure7(
        private val manager: LocationManager,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val criteria: Criteria,
        private val pendingIntent: PendingIntent
) : Function0<Unit> {

    override fun invoke() {
        // Both the provider choice and the registration happen at this call.
        return manager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, pendingIntent)
    }
}
