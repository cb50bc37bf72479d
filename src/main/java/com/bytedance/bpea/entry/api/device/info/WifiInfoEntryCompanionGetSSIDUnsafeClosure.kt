/*
 * Returns the connected network's SSID when invoked, through a static proxy that substitutes the
 * fixed text "<unknown ssid>" while tourist mode is on and reads the real value otherwise.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class WifiInfoEntryCompanionGetSSIDUnsafeClosure constructor(
    private val wifiInfo: WifiInfo
) : () -> String? {
    override fun invoke(): String? = getSsidProxy(wifiInfo)

    companion object {
        @JvmStatic
        @Proxy("getSSID")
        @TargetClass("android.net.wifi.WifiInfo")
        fun getSsidProxy(info: WifiInfo): String? {
            val isTouristMode = TouristMode.isTouristMode()
            // Each call logs the tourist-mode state before choosing a result, so every read leaves
            // a log line.
            Logger.i("WifiInfoProxy", "tourist mode: $isTouristMode")
            return if (isTouristMode) {
                "<unknown ssid>"
            } else {
                info.ssid
            }
        }
    }
}
