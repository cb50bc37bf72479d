/*
 * Posts SafeLelinkStopAction through ProjectScreenControl only while the controller is exiting and
 * checkConnectStatus reports a connection; otherwise does nothing.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl

internal class LeboProjectControllerStopPlayStopClosure(private val controller: LeboProjectController) : () -> Unit {

    override fun invoke() {
        if (controller.isExit && controller.checkConnectStatus()) {
            ProjectScreenControl.post(SafeLelinkStopAction)
        }
    }
}
