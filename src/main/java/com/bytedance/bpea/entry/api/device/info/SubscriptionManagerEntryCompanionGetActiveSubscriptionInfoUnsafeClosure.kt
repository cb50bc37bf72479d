/*
 * Captures a manager and a subscription id, then fetches that id's active subscription info on
 * each invoke.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoUnsafeClosure(
    private val manager: SubscriptionManager,
    private val subId: Int
) : () -> SubscriptionInfo? {

    /**
     * A null from the platform reaches the caller unchanged.
     */
    override fun invoke(): SubscriptionInfo? {
        return manager.getActiveSubscriptionInfo(subId)
    }
}
