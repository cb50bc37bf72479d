/*
 * Defers setting a telephony manager's forbidden network list until invoked, then returns the
 * integer the manager reports.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionSetForbiddenPlmnsUnsafeClosure constructor(
    private val manager: TelephonyManager,
    private val fplmns: List<String>
) : () -> Int {
    override fun invoke(): Int = manager.setForbiddenPlmns(fplmns)
}
