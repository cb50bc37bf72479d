/*
 * Defers reading the held TelephonyManager's subscription id until the function is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetSubscriptionIdUnsafeClosure(val manager: TelephonyManager): Function0<Int> {
    override fun invoke(): Int {
        return manager.subscriptionId
    }
}
