/*
 * Starts a filtered LE scan whose results are delivered through a PendingIntent rather than a
 * callback object, returning the scanner's integer status.
 */
package com.bytedance.bpea.entry.api.device.info

import android.app.PendingIntent
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings

internal class BluetoothEntryCompanionStartScanUnsafeClosure3(
    private val scanner: BluetoothLeScanner,
    private val filters: List<ScanFilter>,
    private val settings: ScanSettings,
    private val callbackIntent: PendingIntent
) : () -> Int {
    override fun invoke(): Int {
        // Zero means the scan started; any other value is an error code.
        return scanner.startScan(filters, settings, callbackIntent)
    }
}
