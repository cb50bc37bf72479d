/*
 * Withholds the IMEI in tourist mode and otherwise reads it through a HeliosApiHook wrapper.
 * invoke passes the stored manager to getImeiProxy, which logs the mode flag on every call and
 * returns null when it is true. Otherwise getImeiOriginal calls preInvoke. If the call is
 * intercepted, it returns the hook's value without reaching TelephonyManager; if not, it reads
 * manager.imei and reports it through postInvoke. The flow mirrors the device id closure, with its
 * own id and method name.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetImeiUnsafeClosure(private val manager: TelephonyManager) :
    Function0<String?> {

    override fun invoke(): String? {
        return getImeiProxy(manager)
    }

    companion object {

        // In tourist mode the IMEI is withheld
        @Proxy(value = "getImei")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getImeiProxy(manager: TelephonyManager): String? {
            return if (TouristMode.isTouristMode().apply {
                    Logger.i("TelephonyManagerProxy", "tourist mode: $this")
                }) {
                null
            } else {
                getImeiOriginal(manager)
            }
        }

        // The hook may supply the result itself; otherwise the real call is made and reported
        private fun getImeiOriginal(manager: TelephonyManager): String? {
            val instance = HeliosApiHook()
            val args = emptyArray<Any?>()
            val extraInfo = ExtraInfo(false, "()Ljava/lang/String;")
            val result = instance.preInvoke(
                101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                args,
                "java.lang.String",
                extraInfo
            )
            // On the intercepted path, postInvoke gets a null result and false, and returnValue is
            // cast to String?, so a value of any other type there throws ClassCastException.
            if (result.isIntercepted()) {
                instance.postInvoke(
                    101601,
                    "android/telephony/TelephonyManager",
                    "getImei",
                    manager,
                    args,
                    null,
                    extraInfo,
                    false
                )
                return result.returnValue as String?
            }
            // Reached only when not intercepted. The value, null included, is passed to postInvoke
            // with true and then returned.
            val imei = manager.imei
            instance.postInvoke(
                101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                args,
                imei,
                extraInfo,
                true
            )
            return imei
        }
    }
}
