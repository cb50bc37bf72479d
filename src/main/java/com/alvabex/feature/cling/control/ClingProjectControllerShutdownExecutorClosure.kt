package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmds

/**
 * 断开连接
 */
internal class ClingProjectControllerShutdownExecutorClosure(private val controller: ClingProjectController) : Function1<ProjectScreenCmd, Unit> {
    /**
     * Shuts the service down, then drops the commands still waiting for this controller.
     */
    override fun invoke(cmd: ProjectScreenCmd) {
        controller.upnpService.shutdown()
        ProjectScreenCmds.cancelAll(controller.tag)
    }

}
