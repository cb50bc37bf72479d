package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.Cmd

internal class BaseProjectScreenControllerNotifyCompleteExecutorClosure(
    private val controller: BaseProjectScreenController,
) : Function1<Cmd, Unit> {
    override fun invoke(cmd: Cmd) {
        controller.log("play status : complete")
        // Status 3 is set before listeners run, so they read the completed state.
        controller.currentStatus = 3
        for (listener in controller.listeners) {
            listener.onVideoComplete()
        }
    }
}
