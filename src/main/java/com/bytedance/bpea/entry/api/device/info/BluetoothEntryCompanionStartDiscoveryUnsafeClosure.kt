/*
 * Starts classic Bluetooth device discovery on invocation and returns the adapter's boolean
 * result, false when discovery could not start.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothAdapter

internal class BluetoothEntryCompanionStartDiscoveryUnsafeClosure(
    private val adapter: BluetoothAdapter
) : () -> Boolean {
    override fun invoke(): Boolean {
        return adapter.startDiscovery()
    }
}
