/*
 * Defers reading the SIM's country ISO code from the held TelephonyManager until the function is
 * invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetSimCountIsoUnsafeClosure(val manager: TelephonyManager): Function0<String> {
    override fun invoke(): String {
        return manager.simCountryIso
    }
}
