/*
 * Calls uploadLog with the first command argument as code; a missing, non-Int or -1 argument
 * becomes 1008.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class LeboProjectControllerUploadLogExecutorClosure(private val controller: LeboProjectController) :
    (ProjectScreenCmd) -> Unit {

    override fun invoke(cmd: ProjectScreenCmd) {
        val code = cmd.args().getOrNull(0) as? Int ?: 1008
        controller.uploadLog(if (code != -1) code else 1008)
    }
}
