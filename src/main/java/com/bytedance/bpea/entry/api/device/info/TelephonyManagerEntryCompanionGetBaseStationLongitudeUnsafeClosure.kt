/*
 * Defers reading a CdmaCellLocation's base station longitude until invoke runs, and returns the
 * raw Int unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.cdma.CdmaCellLocation

internal class TelephonyManagerEntryCompanionGetBaseStationLongitudeUnsafeClosure(private val location: CdmaCellLocation) :
    Function0<Int> {

    override fun invoke(): Int {
        return location.baseStationLongitude
    }
}
