/*
 * Marks playback as complete by logging it, setting the controller status to 3 and telling each
 * listener the video finished; the status changes before any listener runs.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyCompleteExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.log("play status : complete")
        controller.currentStatus = 3
        for (listener in controller.listeners) {
            listener.onVideoComplete()
        }
    }
}
