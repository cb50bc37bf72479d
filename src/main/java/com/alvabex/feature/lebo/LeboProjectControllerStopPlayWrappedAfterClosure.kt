/*
 * Runs the wrapped after action only when the controller's isExit flag is set; otherwise invoking
 * it does nothing.
 */
package com.alvabex.feature.lebo

internal class LeboProjectControllerStopPlayWrappedAfterClosure(
    private val controller: LeboProjectController,
    private val after: () -> Unit
) : () -> Unit {

    override fun invoke() {
        if (controller.isExit) {
            after()
        }
    }
}
