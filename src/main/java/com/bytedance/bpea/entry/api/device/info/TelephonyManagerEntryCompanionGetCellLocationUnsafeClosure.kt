/*
 * Defers reading TelephonyManager.cellLocation until invoke runs, and returns the CellLocation, or
 * null, untouched.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellLocation
import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetCellLocationUnsafeClosure(private val manager: TelephonyManager) :
    Function0<CellLocation?> {

    override fun invoke(): CellLocation? {
        return manager.cellLocation
    }
}
