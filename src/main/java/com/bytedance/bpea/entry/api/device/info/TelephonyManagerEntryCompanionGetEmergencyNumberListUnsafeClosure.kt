/*
 * Defers TelephonyManager.emergencyNumberList until invoke runs; the Int-keyed map is returned as
 * the platform gives it, with no null check.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import android.telephony.emergency.EmergencyNumber

internal class TelephonyManagerEntryCompanionGetEmergencyNumberListUnsafeClosure(private val manager: TelephonyManager) :
    Function0<Map<Int, List<EmergencyNumber>>> {

    override fun invoke(): Map<Int, List<EmergencyNumber>> {
        return manager.emergencyNumberList
    }
}
