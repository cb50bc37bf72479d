/*
 * Captures a TelecomManager and a dialpad flag. Invoking the closure asks the platform to show the
 * in-call screen and returns nothing.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telecom.TelecomManager

internal class TelecomManagerEntryCompanionShowInCallScreenUnsafeClosure(
    private val manager: TelecomManager,
    private val showDialpad: Boolean
) : () -> Unit {

    override fun invoke(): Unit {
        return manager.showInCallScreen(showDialpad)
    }
}
