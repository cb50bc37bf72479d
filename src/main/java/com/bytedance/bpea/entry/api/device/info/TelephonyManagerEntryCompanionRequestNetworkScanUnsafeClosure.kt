/*
 * Defers starting a network scan described by request. Invoke returns the platform's NetworkScan
 * handle, and scan results reach the callback on the given executor.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.NetworkScan
import android.telephony.NetworkScanRequest
import android.telephony.TelephonyManager
import android.telephony.TelephonyScanManager
import java.util.concurrent.Executor

internal class TelephonyManagerEntryCompanionRequestNetworkScanUnsafeClosure(
    val manager: TelephonyManager,
    val request: NetworkScanRequest,
    val executor: Executor,
    val callback: TelephonyScanManager.NetworkScanCallback
): Function0<NetworkScan?> {
    override fun invoke(): NetworkScan? {
        // The handle may be null, so callers must check it before using it.
        return manager.requestNetworkScan(request, executor, callback)
    }
}
