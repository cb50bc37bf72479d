/*
 * Forwards a playback progress update to every listener. The position is read from argument 0 and
 * the duration from argument 1, and each must be a boxed Long or it falls back to 0.
 */
package com.alvabex.feature.projectscreen.api.control

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyPositionChangeClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        for (listener in controller.listeners) {
            // Both arguments are parsed again for every listener; with no listeners, nothing is
            // parsed at all.
            var position: Long = 0L
            if (cmd.args().size > 0) {
                val obj = cmd.args()[0]
                try {
                    // An Int argument fails the as? Long cast and leaves 0, so args (1500, 60000L)
                    // yield position 0 and duration 60000.
                    val value = obj as? Long
                    if (value != null) {
                        position = value
                    }
                } catch (e: Exception) {
                }
            }
            var duration: Long = 0L
            if (cmd.args().size > 1) {
                val obj = cmd.args()[1]
                try {
                    val value = obj as? Long
                    if (value != null) {
                        duration = value
                    }
                } catch (e: Exception) {
                }
            }
            listener.onPositionChange(position, duration)
        }
    }
}
