/*
 * Defers a one-time location request for a named provider. After the first fix is delivered to the
 * listener on the looper's thread, the request ends by itself.
 */
package com.bytedance.bpea.entry.api.location

import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestSingleUpdate] with provider, listener and looper.
 */
@Suppress("DEPRECATION")
internal class LocationEntryCompanionRequestSingleUpdateClosure(
        private val manager: LocationManager,
        private val provider: String,
        private val listener: LocationListener,
        private val looper: Looper
) : Function0<Unit> {

    override fun invoke() {
        // Only one callback is expected, so the listener needs no removal after it fires.
        return manager.requestSingleUpdate(provider, listener, looper)
    }
}
