/*
 * Defers registering the listener for the events bitmask on the held TelephonyManager. Running
 * invoke performs the registration and returns nothing.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionListenUnsafeClosure(
    val manager: TelephonyManager,
    val listener: PhoneStateListener,
    val events: Int
): Function0<Unit> {
    override fun invoke() {
        manager.listen(listener, events)
    }
}
