/*
 * Requests a Wi-Fi scan when invoked, returning whether the manager accepted the request.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiManager

internal class WifiManagerEntryCompanionStartScanUnsafeClosure constructor(
    private val manager: WifiManager
) : () -> Boolean {
    override fun invoke(): Boolean = manager.startScan()
}
