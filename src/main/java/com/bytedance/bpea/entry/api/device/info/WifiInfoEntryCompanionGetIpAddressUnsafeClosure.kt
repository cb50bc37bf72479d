/*
 * Defers reading the connection's IP address, returned as the platform's int, until invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo

internal class WifiInfoEntryCompanionGetIpAddressUnsafeClosure constructor(
    private val wifiInfo: WifiInfo
) : () -> Int {
    override fun invoke(): Int = wifiInfo.ipAddress
}
