/*
 * Defers reading a GsmCellLocation's cid until invoke runs, and returns it unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.gsm.GsmCellLocation

internal class TelephonyManagerEntryCompanionGetCidUnsafeClosure(private val location: GsmCellLocation) :
    Function0<Int> {

    override fun invoke(): Int {
        return location.cid
    }
}
