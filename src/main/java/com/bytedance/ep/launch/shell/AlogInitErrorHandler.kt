/*
 * Launch-task listener that keeps the base failure handling, then reports the exception to
 * EnsureManager as "Alog init error"; ShellAppLauncher attaches it only to the init_log_level
 * task.
 */
package com.bytedance.ep.launch.shell

import com.bytedance.services.apm.api.EnsureManager
import app.launcher.manager.LaunchTask
import launcher.callback.TaskLogListener

internal class AlogInitErrorHandler : TaskLogListener() {
    override fun onLaunchFailed(task: LaunchTask, exception: Exception, failType: Int) {
        super.onLaunchFailed(task, exception, failType)
        EnsureManager.ensureNotReachHere(exception, "Alog init error")
    }
}
