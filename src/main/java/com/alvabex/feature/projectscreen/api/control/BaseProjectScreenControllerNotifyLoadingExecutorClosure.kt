package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.Cmd

internal class BaseProjectScreenControllerNotifyLoadingExecutorClosure(
    private val controller: BaseProjectScreenController,
) : Function1<Cmd, Unit> {
    /**
     * Leaves currentStatus unchanged.
     */
    override fun invoke(cmd: Cmd) {
        controller.log("play status : onLoading")
        for (listener in controller.listeners) {
            listener.onLoading()
        }
    }
}
