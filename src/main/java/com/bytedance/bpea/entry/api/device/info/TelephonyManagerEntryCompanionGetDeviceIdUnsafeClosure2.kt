/*
 * Reads the slot-specific device id through the same HeliosApiHook pattern as the zero-argument
 * variant, but with no tourist-mode check: invoke goes straight to getDeviceIdOriginal. The slot
 * is boxed into args and the descriptor is the one-Int form, so the hook sees which slot was asked
 * for. If preInvoke intercepts, its value is returned and manager.getDeviceId(slot) is skipped
 * entirely.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook

internal class TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure2(
    private val manager: TelephonyManager,
    private val slot: Int
) : Function0<String?> {

    override fun invoke(): String? {
        return getDeviceIdOriginal(manager, slot)
    }

    companion object {

        // The hook may supply the result itself; otherwise the real call is made and reported
        private fun getDeviceIdOriginal(manager: TelephonyManager, slot: Int): String? {
            val instance = HeliosApiHook()
            val args = arrayOf<Any?>(slot)
            val extraInfo = ExtraInfo(false, "(I)Ljava/lang/String;")
            val result = instance.preInvoke(
                101600,
                "android/telephony/TelephonyManager",
                "getDeviceId",
                manager,
                args,
                "java.lang.String",
                extraInfo
            )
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
            // Reached only when preInvoke did not intercept. The real result, null included, goes
            // to postInvoke with true before being returned.
            val deviceId = manager.getDeviceId(slot)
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
