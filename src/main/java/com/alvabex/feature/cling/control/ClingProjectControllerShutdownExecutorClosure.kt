package com.alvabex.feature.cling.control

import com.alvabex.feature.projectscreen.api.cmd.b
import com.alvabex.feature.projectscreen.api.cmd.c

/**
 * 断开连接
 */
internal class ClingProjectControllerShutdownExecutorClosure(private val controller: ClingProjectController) : Function1<b, Unit> {
    /**
     * Stops the service with false before notifying c with this controller's tag.
     */
    override fun invoke(it: b) {
        controller.upnpService.a(false)
        c.a(controller.tag)
    }

}
