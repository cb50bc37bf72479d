/*
 * Defers a one-time location request in which the provider is chosen from the Criteria. The single
 * fix goes to the listener on the given looper's thread.
 */
package com.bytedance.bpea.entry.api.location

import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestSingleUpdate] with criteria, listener and looper.
 */
@Suppress("DEPRECATION")
internal class LocationEntryCompanionRequestSingleUpdateClosure2(
        private val manager: LocationManager,
        private val criteria: Criteria,
        private val listener: LocationListener,
        private val looper: Looper
) : Function0<Unit> {

    override fun invoke() {
        // The provider is chosen when this runs, and after one delivered fix the request stops.
        return manager.requestSingleUpdate(criteria, listener, looper)
    }
}
