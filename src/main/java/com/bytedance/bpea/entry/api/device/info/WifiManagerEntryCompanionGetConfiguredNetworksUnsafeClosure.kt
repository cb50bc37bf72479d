/*
 * Defers fetching saved Wi-Fi configurations until invoked, passing through a null list.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager

internal class WifiManagerEntryCompanionGetConfiguredNetworksUnsafeClosure constructor(
    private val manager: WifiManager
) : () -> List<@kotlin.jvm.JvmSuppressWildcards WifiConfiguration>? {
    /**
     * The platform marks this getter deprecated, so the warning is suppressed.
     */
    @Suppress("DEPRECATION")
    override fun invoke(): List<@kotlin.jvm.JvmSuppressWildcards WifiConfiguration>? = manager.configuredNetworks
}
