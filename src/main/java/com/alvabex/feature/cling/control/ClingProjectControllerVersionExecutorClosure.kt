/*
 * Answers a version command by setting a fixed version string as its result.
 */
package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal object ClingProjectControllerVersionExecutorClosure : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        // Command arguments are ignored, so every call returns the same value.
        cmd.setResult("1.1.3-alpha.5-st")
    }
}
