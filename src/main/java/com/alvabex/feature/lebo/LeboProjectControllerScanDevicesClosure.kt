/*
 * Restarts discovery: calls SafeLelink.stopScan, records scanStartTime for the device-list
 * handler's duration report, then posts SafeLelinkStartBrowseAction; any throwable is logged, not
 * rethrown.
 */
package com.alvabex.feature.lebo

import android.util.Log
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl

internal class LeboProjectControllerScanDevicesClosure(private val controller: LeboProjectController) : () -> Unit {

    override fun invoke() {
        try {
            SafeLelink.stopScan()
            controller.scanStartTime = System.currentTimeMillis()
            ProjectScreenControl.post(SafeLelinkStartBrowseAction)
        } catch (t: Throwable) {
            controller.log("exception in scan\n${Log.getStackTraceString(t)}")
        }
    }
}
