/*
 * Calls stop only when the controller is both exiting and in playback, and returns false only if
 * both flags still hold afterwards.
 */
package com.alvabex.feature.lebo

internal class LeboProjectControllerStopPlayClosure(
    private val controller: LeboProjectController,
    private val stop: () -> Unit
) : () -> Boolean {

    override fun invoke(): Boolean {
        if (controller.isExit && controller.isInPlayback) {
            stop()
        }
        return !controller.isInPlayback || !controller.isExit
    }
}
