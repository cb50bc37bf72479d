/*
 * Holds a manager and a group UUID, and on each invoke returns the subscriptions in that group.
 * The query reflects the state at call time, not at construction.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.ParcelUuid
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetSubscriptionsInGroupUnsafeClosure(
    private val manager: SubscriptionManager,
    private val groupUuid: ParcelUuid
) : () -> List<SubscriptionInfo> {

    override fun invoke(): List<SubscriptionInfo> {
        return manager.getSubscriptionsInGroup(groupUuid)
    }
}
