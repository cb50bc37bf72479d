/*
 * Supplies a Wi-Fi MAC address when invoked, through two layers. invoke calls the proxy, which
 * returns a fixed placeholder address while tourist mode is on. Otherwise it calls the hooked
 * helper, which reports to a static hook before and after the real read. The hook can intercept
 * the call and supply the value itself.
 */
package com.bytedance.bpea.entry.api.device.info

import android.net.wifi.WifiInfo
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.HookResult
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class WifiInfoEntryCompanionGetMacAddressUnsafeClosure constructor(
    private val wifiInfo: WifiInfo
) : () -> String? {
    override fun invoke(): String? = getMacAddressProxy(wifiInfo)

    companion object {
        @JvmStatic
        @Proxy("getMacAddress")
        @TargetClass("android.net.wifi.WifiInfo")
        fun getMacAddressProxy(info: WifiInfo): String? {
            val isTouristMode = TouristMode.isTouristMode()
            Logger.i("SubscriptionInfoProxy", "tourist mode: $isTouristMode")
            return if (isTouristMode) {
                "02:00:00:00:00:00"
            } else {
                getMacAddressHooked(info)
            }
        }

        // Reports the call to the static hook, which may supply its own result instead of the real one
        private fun getMacAddressHooked(info: WifiInfo): String? {
            val hook = HeliosApiHook()
            val args = arrayOf<Any?>()
            val extraInfo = ExtraInfo(false, "()Ljava/lang/String;")
            val result: HookResult = hook.preInvoke(
                101700,
                "android/net/wifi/WifiInfo",
                "getMacAddress",
                info,
                args,
                "java.lang.String",
                extraInfo
            )
            // When the call is intercepted, the real getter is never called, but postInvoke still
            // runs with null and false, so every preInvoke is matched by a postInvoke.
            if (result.isIntercepted()) {
                hook.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", info, args, null, extraInfo, false)
                return result.returnValue as String?
            }
            val macAddress = info.macAddress
            // postInvoke runs after the read with the real address and true, so the hook sees the
            // value actually returned.
            hook.postInvoke(101700, "android/net/wifi/WifiInfo", "getMacAddress", info, args, macAddress, extraInfo, true)
            return macAddress
        }
    }
}
