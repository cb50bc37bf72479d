/*
 * Defers a repeated-update registration for one provider whose listener callbacks are dispatched
 * through the given executor. Neither the calling thread nor any Looper decides where they run.
 */
package com.bytedance.bpea.entry.api.location

import android.location.LocationListener
import android.location.LocationManager
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with provider, executor and listener.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure3(
        private val manager: LocationManager,
        private val provider: String,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val executor: Executor,
        private val listener: LocationListener
) : Function0<Unit> {

    /**
     * The executor decides which thread handles each update, so work done in the listener must
     * suit that executor's threads.
     */
    override fun invoke() {
        return manager.requestLocationUpdates(provider, minTimeMs, minDistanceM, executor, listener)
    }
}
