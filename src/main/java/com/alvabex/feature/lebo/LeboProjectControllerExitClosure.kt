/*
 * Disconnects the controller's device when invoked, but only if checkConnectStatus reports a
 * connection.
 */
package com.alvabex.feature.lebo

internal class LeboProjectControllerExitClosure(private val controller: LeboProjectController) :
    () -> Unit {

    override fun invoke() {
        if (controller.checkConnectStatus()) {
            controller.disconnectDevice()
        }
    }
}
