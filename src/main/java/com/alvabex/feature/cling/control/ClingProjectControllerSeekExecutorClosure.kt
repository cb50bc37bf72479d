package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class ClingProjectControllerSeekExecutorClosure(
    private val controller: ClingProjectController
) : Function1<ProjectScreenCmd, Unit> {
    /**
     * Reads only the first argument; a missing or non-Long value becomes -1, which is still passed
     * to seekTo.
     */
    override fun invoke(cmd: ProjectScreenCmd) {
        // Falls back to -1 when no Long position argument is present
        val progress = cmd.args().getOrNull(0) as? Long ?: -1L
        controller.seekTo(progress)
    }

}
