/*
 * Logs a pause and sets the controller status to 2 before notifying listeners, then calls
 * onVideoPause on each registered listener in iteration order.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyPauseExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.log("play status : pause")
        controller.currentStatus = 2
        for (listener in controller.listeners) {
            listener.onVideoPause()
        }
    }
}
