/*
 * Follows the same deferred pattern for the managed-call check: invoke reads the captured
 * TelecomManager's current state.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager

internal class TelecomManagerEntryCompanionIsInManagedCallUnsafeClosure(
    private val manager: TelecomManager
) : () -> Boolean {

    override fun invoke(): Boolean {
        return manager.isInManagedCall
    }
}
