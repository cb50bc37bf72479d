/*
 * Withholds the MEID in tourist mode: invoke calls getMeidProxy, which logs the mode flag on every
 * call and returns null when it is true. Otherwise it reads manager.meid directly. Unlike the
 * device id and IMEI closures, no HeliosApiHook pre- or post-call step wraps this read.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.log.Logger

import me.ele.lancet.base.annotations.Proxy
import me.ele.lancet.base.annotations.TargetClass

internal class TelephonyManagerEntryCompanionGetMeidUnsafeClosure(private val manager: TelephonyManager) :
    Function0<String?> {

    override fun invoke(): String? {
        return getMeidProxy(manager)
    }

    companion object {

        // In tourist mode the MEID is withheld
        @Proxy(value = "getMeid")
        @TargetClass("android.telephony.TelephonyManager")
        @JvmStatic
        fun getMeidProxy(manager: TelephonyManager): String? {
            return if (TouristMode.isTouristMode().apply {
                    Logger.i("TelephonyManagerProxy", "tourist mode: $this")
                }) {
                null
            } else {
                manager.meid
            }
        }
    }
}
