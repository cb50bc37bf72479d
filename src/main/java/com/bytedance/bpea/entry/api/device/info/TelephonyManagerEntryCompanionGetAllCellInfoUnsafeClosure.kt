/*
 * Defers TelephonyManager.getAllCellInfo behind a Function0, so the call happens only when invoke
 * runs, and a null list passes straight through.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellInfo
import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetAllCellInfoUnsafeClosure(private val manager: TelephonyManager) :
    Function0<List<CellInfo>?> {

    override fun invoke(): List<CellInfo>? {
        return manager.getAllCellInfo()
    }
}
