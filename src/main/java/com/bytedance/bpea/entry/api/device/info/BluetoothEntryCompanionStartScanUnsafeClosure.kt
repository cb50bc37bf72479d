/*
 * Starts a BluetoothLeScanner scan with no filters and default settings on invocation; results
 * arrive through the captured ScanCallback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback

internal class BluetoothEntryCompanionStartScanUnsafeClosure(
    private val scanner: BluetoothLeScanner,
    private val callback: ScanCallback
) : () -> Unit {
    override fun invoke() {
        scanner.startScan(callback)
    }
}
