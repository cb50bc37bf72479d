/*
 * Captures every argument of a getCurrentLocation request when constructed and issues the request
 * only when invoke runs. The fix arrives later through the consumer on the executor, not as a
 * return value.
 */
package com.bytedance.bpea.entry.api.location

import android.location.Location
import android.location.LocationManager
import android.os.CancellationSignal
import java.util.concurrent.Executor
import java.util.function.Consumer
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.getCurrentLocation].
 */
internal class LocationEntryCompanionGetCurrentLocationClosure(
        private val manager: LocationManager,
        private val provider: String,
        private val cancellationSignal: CancellationSignal,
        private val executor: Executor,
        private val consumer: Consumer<Location>
) : Function0<Unit> {

    /**
     * Returns at once. Cancelling cancellationSignal before a fix ends the request, and the
     * consumer may receive null when no location is found.
     */
    override fun invoke() {
        return manager.getCurrentLocation(provider, cancellationSignal, executor, consumer)
    }
}
