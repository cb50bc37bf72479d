/*
 * Defers the TelecomManager in-call check until invoked, reading the current state each time.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager

internal class TelecomManagerEntryCompanionIsInCallUnsafeClosure(
    private val manager: TelecomManager
) : () -> Boolean {

    override fun invoke(): Boolean {
        return manager.isInCall
    }
}
