/*
 * Wraps the active subscription list lookup as a deferred function over the captured manager, run
 * only when invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoListUnsafeClosure(
    private val manager: SubscriptionManager
) : () -> List<SubscriptionInfo>? {

    /**
     * A null result is passed through as is, not turned into an empty list.
     */
    override fun invoke(): List<SubscriptionInfo>? {
        return manager.activeSubscriptionInfoList
    }
}
