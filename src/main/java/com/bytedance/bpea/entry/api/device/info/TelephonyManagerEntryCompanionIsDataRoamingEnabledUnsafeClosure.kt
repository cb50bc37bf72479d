/*
 * Defers checking whether data roaming is enabled on the held TelephonyManager until the function
 * is invoked.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager

internal class TelephonyManagerEntryCompanionIsDataRoamingEnabledUnsafeClosure(val manager: TelephonyManager): Function0<Boolean> {
    override fun invoke(): Boolean {
        return manager.isDataRoamingEnabled
    }
}
