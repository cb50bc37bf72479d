/*
 * Gates reads of the device id behind a tourist-mode check and a HeliosApiHook wrapper. invoke
 * hands the stored manager to getDeviceIdProxy, which returns null in tourist mode and otherwise
 * calls getDeviceIdOriginal. That method asks the hook first. It then either returns the hook's
 * value without touching TelephonyManager, or calls manager.deviceId and reports the real result.
 * Each getDeviceIdOriginal call builds a fresh HeliosApiHook, so no hook state carries over
 * between calls.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure(private val manager: TelephonyManager) :
    Function0<String?> {

    override fun invoke(): String? {
        return getDeviceIdProxy(manager)
    }

    companion object {

        // In tourist mode the device id is withheld
        @Proxy(value = "getDeviceId")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getDeviceIdProxy(manager: TelephonyManager): String? {
            // apply logs the flag on every call, true or false, and leaves the Boolean unchanged,
            // so the logged value is the one that picks the branch.
            return if (TouristMode.isTouristMode().apply {
                    Logger.i("TelephonyManagerProxy", "tourist mode: $this")
                }) {
                null
            } else {
                getDeviceIdOriginal(manager)
            }
        }

        // The hook may supply the result itself; otherwise the real call is made and reported
        private fun getDeviceIdOriginal(manager: TelephonyManager): String? {
            val instance = HeliosApiHook()
            val args = emptyArray<Any?>()
            val extraInfo = ExtraInfo(false, "()Ljava/lang/String;")
            val result = instance.preInvoke(
                101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                args,
                "java.lang.String",
                extraInfo
            )
            // When intercepted, postInvoke still runs, with a null result and false as its last
            // argument, and the hook's returnValue is cast to String?; any other non-null type
            // there would throw ClassCastException.
            if (result.isIntercepted()) {
                instance.postInvoke(
                    101600,
                    "android/telephony/TelephonyManager",
                    "getDeviceId",
                    manager,
                    args,
                    null,
                    extraInfo,
                    false
                )
                return result.returnValue as String?
            }
            val deviceId = manager.deviceId
            // Uses the same id, class path, method name and args as preInvoke, now with the real
            // value and true, so the two calls pair up.
            instance.postInvoke(
                101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                args,
                deviceId,
                extraInfo,
                true
            )
            return deviceId
        }
    }
}
