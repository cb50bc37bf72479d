/*
 * Defers reading the current network type constant from the held TelephonyManager until the
 * function is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetNetworkTypeUnsafeClosure(val manager: TelephonyManager): Function0<Int> {
    override fun invoke(): Int {
        return manager.networkType
    }
}
