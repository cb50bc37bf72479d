/*
 * Defers fetching TelephonyManager.carrierConfig until invoke runs, and returns the
 * PersistableBundle as it comes, including null.
 */
package com.bytedance.bpea.entry.api.device.info

import android.os.PersistableBundle
import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionGetCarrierConfigUnsafeClosure(private val manager: TelephonyManager) :
    Function0<PersistableBundle?> {

    override fun invoke(): PersistableBundle? {
        return manager.carrierConfig
    }
}
