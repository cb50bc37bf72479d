package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.cmd.b

internal object LeboProjectControllerVersionExecutorClosure : (com.alvabex.feature.projectscreen.api.cmd.b) -> Unit {

    override fun invoke(it: b) {
        // Fixed string returned to the command as the reported version.
        it.a("1.1.3-alpha.5-st")
    }
}
