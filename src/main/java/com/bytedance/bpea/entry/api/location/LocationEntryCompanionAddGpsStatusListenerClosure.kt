/*
 * Holds a LocationManager and a GpsStatus listener, and registers the listener only when invoke
 * runs, returning the manager's Boolean result unchanged so the caller learns whether registration
 * succeeded.
 */
package com.bytedance.bpea.entry.api.location

import android.location.GpsStatus
import android.location.LocationManager
import kotlin.jvm.functions.Function0

/**
 * Deferred call to [LocationManager.addGpsStatusListener].
 */
@Suppress("DEPRECATION")
internal class LocationEntryCompanionAddGpsStatusListenerClosure(
        private val manager: LocationManager,
        private val listener: GpsStatus.Listener
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return manager.addGpsStatusListener(listener)
    }
}
