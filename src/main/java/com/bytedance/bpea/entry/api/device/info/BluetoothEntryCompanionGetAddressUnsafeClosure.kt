/*
 * Reads the local BluetoothAdapter's hardware address when invoked and returns it as a nullable
 * string.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothAdapter

internal class BluetoothEntryCompanionGetAddressUnsafeClosure(
    private val adapter: BluetoothAdapter
) : () -> String? {
    override fun invoke(): String? {
        return adapter.address
    }
}
