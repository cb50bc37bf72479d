/*
 * Defers asking the held TelephonyManager whether the device is a world phone until the function
 * is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionIsWorldPhoneUnsafeClosure(val manager: TelephonyManager): Function0<Boolean> {
    override fun invoke(): Boolean {
        return manager.isWorldPhone
    }
}
