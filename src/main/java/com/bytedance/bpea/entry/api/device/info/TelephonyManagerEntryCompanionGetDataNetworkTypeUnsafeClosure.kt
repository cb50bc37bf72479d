/*
 * Defers reading TelephonyManager.dataNetworkType until invoke runs, and returns the Int network
 * type code as is.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetDataNetworkTypeUnsafeClosure(private val manager: TelephonyManager) :
    Function0<Int> {

    override fun invoke(): Int {
        return manager.dataNetworkType
    }
}
