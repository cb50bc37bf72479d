/*
 * Defers reading the current ServiceState from the held TelephonyManager until invoked; a null
 * result from the platform is returned unchanged.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.ServiceState
import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetServiceStateUnsafeClosure(val manager: TelephonyManager): Function0<ServiceState?> {
    override fun invoke(): ServiceState? {
        return manager.serviceState
    }
}
