/*
 * Defers the active-subscription count query, so each invoke asks the captured SubscriptionManager
 * again and caches nothing.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoCountUnsafeClosure(
    private val manager: SubscriptionManager
) : () -> Int {

    override fun invoke(): Int {
        return manager.activeSubscriptionInfoCount
    }
}
