/*
 * Defers the multi-SIM support query until invoked; the platform answers with an int status code,
 * not a boolean.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionIsMultiSimSupportedUnsafeClosure(val manager: TelephonyManager): Function0<Int> {
    override fun invoke(): Int {
        return manager.isMultiSimSupported()
    }
}
