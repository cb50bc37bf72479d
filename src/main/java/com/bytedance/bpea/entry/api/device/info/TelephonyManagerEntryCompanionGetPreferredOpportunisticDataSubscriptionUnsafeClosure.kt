/*
 * Defers reading the preferred opportunistic data subscription id from the held TelephonyManager,
 * so the lookup happens only when the function is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetPreferredOpportunisticDataSubscriptionUnsafeClosure(
    val manager: TelephonyManager
): Function0<Int> {
    override fun invoke(): Int {
        return manager.preferredOpportunisticDataSubscription
    }
}
