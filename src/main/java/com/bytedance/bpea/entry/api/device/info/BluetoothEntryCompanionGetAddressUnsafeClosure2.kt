/*
 * Returns the address of the captured remote BluetoothDevice on invocation, as a nullable string.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothDevice

internal class BluetoothEntryCompanionGetAddressUnsafeClosure2(
    private val device: BluetoothDevice
) : () -> String? {
    override fun invoke(): String? {
        return device.address
    }
}
