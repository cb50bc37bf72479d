package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.cmd.b

internal object ClingProjectControllerVersionExecutorClosure : Function1<b, Unit> {
    override fun invoke(it: b) {
        // Replies with a fixed version string, ignoring any command arguments.
        it.a("1.1.3-alpha.5-st")
    }
}
