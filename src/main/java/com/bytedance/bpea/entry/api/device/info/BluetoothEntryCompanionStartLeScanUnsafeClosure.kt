/*
 * Starts a legacy Bluetooth LE scan with the captured callback when invoked, returning whether the
 * adapter reports that the scan started.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothAdapter

internal class BluetoothEntryCompanionStartLeScanUnsafeClosure(
    private val adapter: BluetoothAdapter,
    private val callback: BluetoothAdapter.LeScanCallback
) : () -> Boolean {
    override fun invoke(): Boolean {
        return adapter.startLeScan(callback)
    }
}
