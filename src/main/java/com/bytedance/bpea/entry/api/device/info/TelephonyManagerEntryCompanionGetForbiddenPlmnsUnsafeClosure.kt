/*
 * Defers TelephonyManager.getForbiddenPlmns until invoke runs, and passes the nullable String
 * array straight back.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetForbiddenPlmnsUnsafeClosure(private val manager: TelephonyManager) :
    Function0<Array<String>?> {

    override fun invoke(): Array<String>? {
        return manager.getForbiddenPlmns()
    }
}
