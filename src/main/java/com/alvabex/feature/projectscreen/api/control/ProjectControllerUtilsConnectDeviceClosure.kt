/*
 * Receives a connection result flag and discards it, so invoking it changes nothing.
 */
package com.alvabex.feature.projectscreen.api.control

// No-op connect result callback.
internal object ProjectControllerUtilsConnectDeviceClosure : Function1<Boolean, Unit> {
    override fun invoke(
        connected: Boolean,
    ): Unit {
    }
}
