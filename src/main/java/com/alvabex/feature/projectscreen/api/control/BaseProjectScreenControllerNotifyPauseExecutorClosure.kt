package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.Cmd

internal class BaseProjectScreenControllerNotifyPauseExecutorClosure(
    private val controller: BaseProjectScreenController,
) : Function1<Cmd, Unit> {
    override fun invoke(cmd: Cmd) {
        controller.log("play status : pause")
        // Status 2 is set before listeners are told.
        controller.currentStatus = 2
        for (listener in controller.listeners) {
            listener.onVideoPause()
        }
    }
}
