/*
 * Defers reading a CdmaCellLocation's base station id until invoke runs, and returns the Int
 * unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.cdma.CdmaCellLocation

internal class TelephonyManagerEntryCompanionGetBaseStationIdUnsafeClosure(private val location: CdmaCellLocation) :
    Function0<Int> {

    override fun invoke(): Int {
        return location.baseStationId
    }
}
