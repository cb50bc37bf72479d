/*
 * Wraps a subscriber id read in a no-argument function whose invoke always goes through a static
 * proxy. The proxy logs the tourist-mode flag and returns null when the flag is set. Otherwise it
 * reads the id from the given TelephonyManager.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger
import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetSubscriberIdUnsafeClosure(val manager: TelephonyManager): Function0<String?> {
    override fun invoke(): String? {
        return getSubscriberIdProxy(manager)
    }

    companion object {
        // Hides the subscriber id while the app runs in tourist mode
        @Proxy("getSubscriberId")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getSubscriberIdProxy(manager: TelephonyManager): String? {
            val isKidMode = TouristMode.isTouristMode()
            // Logged before the check, so blocked and allowed reads both leave a log line.
            Logger.i("TelephonyManagerProxy", "tourist mode: $isKidMode")
            if (isKidMode) {
                return null
            }
            return manager.subscriberId
        }
    }
}
