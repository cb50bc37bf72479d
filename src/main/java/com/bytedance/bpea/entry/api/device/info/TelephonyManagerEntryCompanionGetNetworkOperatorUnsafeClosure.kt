/*
 * Defers reading the network operator code from the held TelephonyManager until invoked; the
 * return type is nullable.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetNetworkOperatorUnsafeClosure(val manager: TelephonyManager): Function0<String?> {
    override fun invoke(): String? {
        return manager.networkOperator
    }
}
