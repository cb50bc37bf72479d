/*
 * Defers a one-time location request in which the provider comes from the Criteria and the single
 * fix is delivered by sending the PendingIntent.
 */
package com.bytedance.bpea.entry.api.location

import android.app.PendingIntent
import android.location.Criteria
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestSingleUpdate] with criteria and pending intent.
 */
@Suppress("DEPRECATION")
internal class LocationEntryCompanionRequestSingleUpdateClosure4(
        private val manager: LocationManager,
        private val criteria: Criteria,
        private val pendingIntent: PendingIntent
) : Function0<Unit> {

    override fun invoke() {
        // Provider selection and the request both happen only at this call.
        return manager.requestSingleUpdate(criteria, pendingIntent)
    }
}
