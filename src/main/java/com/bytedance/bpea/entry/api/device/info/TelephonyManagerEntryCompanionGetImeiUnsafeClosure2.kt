/*
 * Applies the same tourist-mode gate and HeliosApiHook flow as the zero-argument IMEI closure, but
 * for one slot. invoke passes manager and slot to getImeiProxy, which returns null in tourist mode
 * and otherwise calls getImeiOriginal. The slot goes both to manager.getImei(slot) and, boxed in
 * args with the one-Int descriptor, to preInvoke and postInvoke, so the hook sees which slot was
 * queried.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetImeiUnsafeClosure2(
    private val manager: TelephonyManager,
    private val slot: Int
) : Function0<String?> {

    override fun invoke(): String? {
        return getImeiProxy(manager, slot)
    }

    companion object {

        // In tourist mode the IMEI is withheld
        @Proxy(value = "getImei")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getImeiProxy(manager: TelephonyManager, slot: Int): String? {
            // apply logs the Boolean on each call without changing it, so the logged value is the
            // one that picks the branch.
            return if (TouristMode.isTouristMode().apply {
                    Logger.i("TelephonyManagerProxy", "tourist mode: $this")
                }) {
                null
            } else {
                getImeiOriginal(manager, slot)
            }
        }

        // The hook may supply the result itself; otherwise the real call is made and reported
        private fun getImeiOriginal(manager: TelephonyManager, slot: Int): String? {
            val instance = HeliosApiHook()
            val args = arrayOf<Any?>(slot)
            val extraInfo = ExtraInfo(false, "(I)Ljava/lang/String;")
            val result = instance.preInvoke(
                101601,
                "android/telephony/TelephonyManager",
                "getImei",
                manager,
                args,
                "java.lang.String",
                extraInfo
            )
            // If intercepted, the real getImei(slot) is never called: postInvoke gets null and
            // false, and the hook's value is cast to String?.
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
            val imei = manager.getImei(slot)
            // Pairs with the preInvoke above, using the identical id, names and args and adding
            // the real result and true.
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
