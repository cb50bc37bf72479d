/*
 * Starts a filtered LE scan using the captured filters and ScanSettings and delivers results to
 * the callback; nothing is returned, so a failed start is reported through the callback.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

internal class BluetoothEntryCompanionStartScanUnsafeClosure2(
   private val scanner: BluetoothLeScanner,
   private val filters: List<ScanFilter>,
   private val settings: ScanSettings,
   private val callback: ScanCallback
) : () -> Unit {
    override fun invoke() {
        scanner.startScan(filters, settings, callback)
    }
}
