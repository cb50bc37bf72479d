package com.bytedance.bpea.entry.api.device.info

import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager

/**
 * The account handle is fixed per instance, so each number lookup targets that one account.
 */
internal class TelecomManagerEntryCompanionGetLine1NumberUnsafeClosure(
    private val manager: TelecomManager,
    private val accountHandle: PhoneAccountHandle
) : () -> String? {

    /**
     * Null is passed through when no number is available.
     */
    override fun invoke(): String? {
        return manager.getLine1Number(accountHandle)
    }
}
