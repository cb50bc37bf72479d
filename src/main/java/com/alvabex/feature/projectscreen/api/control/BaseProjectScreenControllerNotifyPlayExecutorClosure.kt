/*
 * Logs the play state with the command arguments labelled as use time, sets the controller status
 * to 1, then calls onVideoPlay on each listener.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyPlayExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.log("play status : play, use time : " + describe(cmd.args()) + " ")
        controller.currentStatus = 1
        for (listener in controller.listeners) {
            listener.onVideoPlay()
        }
    }
}
