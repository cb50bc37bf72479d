/*
 * Defers reading the registered network operator's display name from the held TelephonyManager
 * until the function is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetNetworkOperatorNameUnsafeClosure(val manager: TelephonyManager): Function0<String> {
    override fun invoke(): String {
        return manager.networkOperatorName
    }
}
