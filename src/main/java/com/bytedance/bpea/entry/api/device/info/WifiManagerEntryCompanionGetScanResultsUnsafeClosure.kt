/*
 * Defers reading the latest Wi-Fi scan results until invoked; it triggers no scan itself and may
 * yield null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager

internal class WifiManagerEntryCompanionGetScanResultsUnsafeClosure constructor(
    private val manager: WifiManager
) : () -> List<@kotlin.jvm.JvmSuppressWildcards ScanResult>? {
    override fun invoke(): List<@kotlin.jvm.JvmSuppressWildcards ScanResult>? = manager.scanResults
}
