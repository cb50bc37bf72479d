/*
 * Defers reading the tracking area code of the held LTE cell identity until invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.CellIdentityLte

internal class TelephonyManagerEntryCompanionGetTacUnsafeClosure(val lte: CellIdentityLte): Function0<Int> {
    override fun invoke(): Int {
        return lte.tac
    }
}
