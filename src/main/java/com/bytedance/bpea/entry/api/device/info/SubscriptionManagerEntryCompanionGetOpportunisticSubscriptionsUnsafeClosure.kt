/*
 * Defers reading the opportunistic subscriptions from the captured manager until invoked, and
 * returns the result as a non-null list.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetOpportunisticSubscriptionsUnsafeClosure(
    private val manager: SubscriptionManager
) : () -> List<SubscriptionInfo> {

    override fun invoke(): List<SubscriptionInfo> {
        return manager.opportunisticSubscriptions
    }
}
