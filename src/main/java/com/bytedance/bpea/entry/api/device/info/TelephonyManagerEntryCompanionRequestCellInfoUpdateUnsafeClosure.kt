/*
 * Defers a request for fresh cell info from the held TelephonyManager. Invoke returns at once, and
 * the platform later delivers the result to the callback on the given executor.
 */
package com.bytedance.bpea.entry.api.device.info

import android.telephony.TelephonyManager
import java.util.concurrent.Executor

internal class TelephonyManagerEntryCompanionRequestCellInfoUpdateUnsafeClosure(
    val manager: TelephonyManager,
    val executor: Executor,
    val callback: TelephonyManager.CellInfoCallback
): Function0<Unit> {
    override fun invoke() {
        manager.requestCellInfoUpdate(executor, callback)
    }
}
