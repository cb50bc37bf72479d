/*
 * Reports playback exit by logging it and telling each listener, and only then resets the
 * controller status to 0, so the status still holds its previous value while listeners run.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyExitExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.log("play status : exit")
        for (listener in controller.listeners) {
            listener.onVideoExit()
        }
        controller.currentStatus = 0
    }
}
