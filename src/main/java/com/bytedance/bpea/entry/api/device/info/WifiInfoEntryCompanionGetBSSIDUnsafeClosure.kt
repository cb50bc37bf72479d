/*
 * Returns a Wi-Fi BSSID when invoked, through a static proxy that gives back a fixed placeholder
 * address while tourist mode is on and the real value otherwise.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class WifiInfoEntryCompanionGetBSSIDUnsafeClosure constructor(private val wifiInfo: WifiInfo) : () -> String? {
    override fun invoke(): String? = getBssidProxy(wifiInfo)

    companion object {
        @JvmStatic
        @Proxy("getBSSID")
        @TargetClass("android.net.wifi.WifiInfo")
        fun getBssidProxy(info: WifiInfo): String? {
            val isTouristMode = TouristMode.isTouristMode()
            Logger.i("SubscriptionInfoProxy", "tourist mode: $isTouristMode")
            // Tourist mode is read on every call, so a change to it applies to the next read
            // without rebuilding the closure.
            return if (isTouristMode) {
                "02:00:00:00:00:00"
            } else {
                info.bssid
            }
        }
    }
}
