/*
 * Reports the controller's initSuccess flag as a Boolean function object.
 */
package com.alvabex.feature.lebo

internal class LeboProjectControllerScanDevicesClosure2(private val controller: LeboProjectController) : () -> Boolean {

    override fun invoke(): Boolean {
        return controller.initSuccess
    }
}
