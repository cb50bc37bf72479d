/*
 * Answers a version command by setting its result to a fixed version string.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal object LeboProjectControllerVersionExecutorClosure : (ProjectScreenCmd) -> Unit {

    override fun invoke(cmd: ProjectScreenCmd) {
        cmd.setResult("1.1.3-alpha.5-st")
    }
}
