package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.Cmd

internal class BaseProjectScreenControllerNotifyPlayExecutorClosure(
    private val controller: BaseProjectScreenController,
) : Function1<Cmd, Unit> {
    override fun invoke(cmd: Cmd) {
        controller.log("play status : play, use time : " + describe(cmd.args()) + " ")
        // Status 1 is set before listeners are told.
        controller.currentStatus = 1
        for (listener in controller.listeners) {
            listener.onVideoPlay()
        }
    }
}
