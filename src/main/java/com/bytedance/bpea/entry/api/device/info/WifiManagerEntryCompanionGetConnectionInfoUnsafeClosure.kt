/*
 * Defers reading the current Wi-Fi connection info until invoked, passing a null result through
 * unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

internal class WifiManagerEntryCompanionGetConnectionInfoUnsafeClosure constructor(
    private val manager: WifiManager
) : () -> WifiInfo? {
    override fun invoke(): WifiInfo? = manager.connectionInfo
}
