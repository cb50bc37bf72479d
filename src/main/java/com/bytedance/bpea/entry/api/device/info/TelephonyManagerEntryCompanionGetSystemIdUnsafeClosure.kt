/*
 * Defers reading the CDMA system id from the held cell location until the function is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.cdma.CdmaCellLocation

internal class TelephonyManagerEntryCompanionGetSystemIdUnsafeClosure(val location: CdmaCellLocation): Function0<Int> {
    override fun invoke(): Int {
        return location.systemId
    }
}
