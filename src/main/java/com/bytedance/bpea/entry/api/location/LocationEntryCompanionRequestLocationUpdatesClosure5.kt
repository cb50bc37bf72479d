/*
 * Defers a repeated-update registration in which the provider is selected from the Criteria and
 * listener callbacks are dispatched through the given executor. Both take effect only once invoke
 * runs.
 */
package com.bytedance.bpea.entry.api.location

import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.requestLocationUpdates] with criteria, executor and listener.
 */
internal class LocationEntryCompanionRequestLocationUpdatesClosure5(
        private val manager: LocationManager,
        private val minTimeMs: Long,
        private val minDistanceM: Float,
        private val criteria: Criteria,
        private val executor: Executor,
        private val listener: LocationListener
) : Function0<Unit> {

    /**
     * Provider selection happens here rather than at construction, so a criteria object changed
     * before invoke alters which provider is used.
     */
    override fun invoke() {
        return manager.requestLocationUpdates(minTimeMs, minDistanceM, criteria, executor, listener)
    }
}
