/*
 * Wraps a slot-specific MEID read in a no-argument function for later use. Each invoke goes
 * through a static proxy that returns null in tourist mode and otherwise asks the held
 * TelephonyManager for the MEID of the given slot.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetMeidUnsafeClosure2(val manager: TelephonyManager, val slot: Int): Function0<String?> {
    override fun invoke(): String? {
        return getMeidProxy(manager, slot)
    }

    companion object {
        // Hides the MEID while the app runs in tourist mode
        @Proxy("getMeid")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getMeidProxy(manager: TelephonyManager, slot: Int): String? {
            val isKidMode = TouristMode.isTouristMode()
            // Logged before the check, so blocked and allowed reads both leave a log line.
            Logger.i("TelephonyManagerProxy", "tourist mode: $isKidMode")
            if (isKidMode) {
                return null
            }
            return manager.getMeid(slot)
        }
    }
}
