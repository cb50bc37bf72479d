/*
 * Defers asking the held TelephonyManager whether the modem for slotIndex is enabled; the index is
 * fixed when the object is built.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionIsModemEnabledForSlotUnsafeClosure(
    val manager: TelephonyManager,
    val slotIndex: Int
): Function0<Boolean> {
    override fun invoke(): Boolean {
        return manager.isModemEnabledForSlot(slotIndex)
    }
}
