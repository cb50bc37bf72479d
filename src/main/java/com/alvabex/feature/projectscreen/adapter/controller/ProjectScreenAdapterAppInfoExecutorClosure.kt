/*
 * Answers an app-info query. The first command argument is used as a key into the current
 * adapter's values, and the value found becomes the command result.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.adapter.ProjectScreenAdapterHolder

internal object ProjectScreenAdapterAppInfoExecutorClosure : (ProjectScreenCmd) -> Unit {

    override fun invoke(cmd: ProjectScreenCmd) {
        val key = if (cmd.args().isNotEmpty()) {
            try {
                cmd.args()[0] as? String ?: ""
            } catch (_: Exception) {
                ""
            }
        } else {
            ""
        }
        // A missing, non-String or empty first argument leaves the result unset, rather than
        // setting it to null.
        if (key.isNotEmpty()) {
            cmd.setResult(ProjectScreenAdapterHolder.current()?.values()?.get(key))
        }
    }
}
