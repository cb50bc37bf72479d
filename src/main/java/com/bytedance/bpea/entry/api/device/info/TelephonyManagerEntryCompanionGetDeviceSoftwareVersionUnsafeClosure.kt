/*
 * Defers reading TelephonyManager.deviceSoftwareVersion until invoke runs, and returns the
 * nullable String unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetDeviceSoftwareVersionUnsafeClosure(private val manager: TelephonyManager) :
    Function0<String?> {

    override fun invoke(): String? {
        return manager.deviceSoftwareVersion
    }
}
