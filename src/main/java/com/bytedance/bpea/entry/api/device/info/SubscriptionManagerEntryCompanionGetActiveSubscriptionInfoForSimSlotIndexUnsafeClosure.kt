/*
 * Binds a SubscriptionManager and a SIM slot index when built, then looks up that slot's active
 * subscription each time it is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager

internal class SubscriptionManagerEntryCompanionGetActiveSubscriptionInfoForSimSlotIndexUnsafeClosure(
    private val manager: SubscriptionManager,
    private val slot: Int
) : () -> SubscriptionInfo? {

    /**
     * Any null from the platform is returned unchanged.
     */
    override fun invoke(): SubscriptionInfo? {
        return manager.getActiveSubscriptionInfoForSimSlotIndex(slot)
    }
}
