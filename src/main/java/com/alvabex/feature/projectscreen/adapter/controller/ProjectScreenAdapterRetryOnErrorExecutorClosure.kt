/*
 * Unpacks an error report from a command's arguments and passes it to the adapter's retryOnError.
 * Positions 0, 1 and 2 are read as the error code, the message and an extra Bundle, and each
 * missing or wrongly typed one falls back to its own default.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import android.os.Bundle
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand

internal class ProjectScreenAdapterRetryOnErrorExecutorClosure(
    private val adapter: ProjectScreenAdapter
) : (ProjectScreenCommand) -> Unit {

    override fun invoke(cmd: ProjectScreenCommand) {
        // Defaults to -69998 when there is no argument or when the first argument is not an Int.
        val errorCode = if (cmd.args.isNotEmpty()) {
            try {
                cmd.args[0] as? Int ?: -69998
            } catch (_: Exception) {
                -69998
            }
        } else {
            -69998
        }

        val errorMsg = if (cmd.args.size > 1) {
            try {
                cmd.args[1] as? String ?: ""
            } catch (_: Exception) {
                ""
            }
        } else {
            ""
        }

        // For example, args of (-1, "x") give code -1, message x and a new empty Bundle.
        val args = if (cmd.args.size > 2) {
            try {
                cmd.args[2] as? Bundle ?: Bundle()
            } catch (_: Exception) {
                Bundle()
            }
        } else {
            Bundle()
        }

        adapter.retryOnError(errorCode, errorMsg, args)
    }
}
