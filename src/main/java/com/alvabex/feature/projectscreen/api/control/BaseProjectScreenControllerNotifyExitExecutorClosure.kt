package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.Cmd

internal class BaseProjectScreenControllerNotifyExitExecutorClosure(
    private val controller: BaseProjectScreenController,
) : Function1<Cmd, Unit> {
    override fun invoke(cmd: Cmd) {
        controller.log("play status : exit")
        for (listener in controller.listeners) {
            listener.onVideoExit()
        }
        // Unlike pause and complete, status 0 is set after listeners run, so they still see the
        // previous status.
        controller.currentStatus = 0
    }
}
