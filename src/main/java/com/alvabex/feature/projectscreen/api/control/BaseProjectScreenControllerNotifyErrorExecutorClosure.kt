/*
 * Turns an error command into a controller onError call by reading optional positional arguments:
 * index 0 as an Int code, index 1 as a String message and index 2 as a Bundle of extras. Each
 * missing or wrongly typed argument keeps its default. For example, args (404, 7) give code 404,
 * message "null" and an empty Bundle.
 */
package com.alvabex.feature.projectscreen.api.control

import android.os.Bundle
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd

internal class BaseProjectScreenControllerNotifyErrorExecutorClosure(
    private val controller: BaseProjectController,
) : Function1<ProjectScreenCmd, Unit> {
    override fun invoke(cmd: ProjectScreenCmd) {
        // Fallback error code when the command carries none
        var code: Int = -69998
        if (cmd.args().size > 0) {
            val obj = cmd.args()[0]
            try {
                val num = obj as? Int
                if (num != null) {
                    code = num
                }
            } catch (e: Exception) {
            }
        }
        var bundle = Bundle()
        if (cmd.args().size > 2) {
            val obj = cmd.args()[2]
            try {
                val extra = obj as? Bundle
                if (extra != null) {
                    bundle = extra
                }
            } catch (e: Exception) {
            }
        }
        // The default is the literal text "null", not a null reference, so onError always gets a
        // non-null message.
        var message = "null"
        if (cmd.args().size > 1) {
            val obj = cmd.args()[1]
            try {
                val str = obj as? String
                if (str != null) {
                    message = str
                }
            } catch (e: Exception) {
            }
        }
        controller.onError(code, message, bundle)
    }
}
