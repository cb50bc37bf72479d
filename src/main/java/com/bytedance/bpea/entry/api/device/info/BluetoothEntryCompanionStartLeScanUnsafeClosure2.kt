/*
 * Starts a legacy LE scan limited to the captured service UUIDs, reporting matches to the
 * callback; invocation returns the adapter's success flag.
 */
package com.bytedance.bpea.entry.api.device.info

import android.bluetooth.BluetoothAdapter
import java.util.UUID

internal class BluetoothEntryCompanionStartLeScanUnsafeClosure2(
    private val adapter: BluetoothAdapter,
    private val serviceUuids: Array<UUID>,
    private val callback: BluetoothAdapter.LeScanCallback
) : () -> Boolean {
    override fun invoke(): Boolean {
        return adapter.startLeScan(serviceUuids, callback)
    }
}
