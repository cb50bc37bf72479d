/*
 * Logs that playback is loading and calls onLoading on each listener; unlike the play, pause and
 * complete handlers, it leaves the controller status unchanged.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyLoadingExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.log("play status : onLoading")
        for (listener in controller.listeners) {
            listener.onLoading()
        }
    }
}
