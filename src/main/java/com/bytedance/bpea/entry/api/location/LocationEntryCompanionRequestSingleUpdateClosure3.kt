/*
 * Defers a one-time location request for a named provider whose single fix is delivered by sending
 * the PendingIntent, not through a callback.
 */
package com.bytedance.bpea.entry.api.location

import android.app.PendingIntent
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestSingleUpdate] with provider and pending intent.
 */
@Suppress("DEPRECATION")
internal class LocationEntryCompanionRequestSingleUpdateClosure3(
        private val manager: LocationManager,
        private val provider: String,
        private val pendingIntent: PendingIntent
) : Function0<Unit> {

    override fun invoke() {
        // The intent fires at most once for this request.
        return manager.requestSingleUpdate(provider, pendingIntent)
    }
}
