/*
 * Defers reading the primary scrambling code from the held GSM cell location until the function is
 * invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.gsm.GsmCellLocation

internal class TelephonyManagerEntryCompanionGetPscUnsafeClosure(val location: GsmCellLocation): Function0<Int> {
    override fun invoke(): Int {
        return location.psc
    }
}
