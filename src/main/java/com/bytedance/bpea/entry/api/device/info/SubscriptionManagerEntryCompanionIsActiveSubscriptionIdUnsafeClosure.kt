/*
 * Defers checking whether the captured subscription id is active, querying the manager again on
 * every invoke rather than storing the answer.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionIsActiveSubscriptionIdUnsafeClosure(
    private val manager: SubscriptionManager,
    private val subscriptionId: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        return manager.isActiveSubscriptionId(subscriptionId)
    }
}
