package com.bytedance.ep.launch.shell

import com.bytedance.services.apm.api.EnsureManager
import app.launcher.manager.b
import launcher.callback.a

/**
 * Reports a failed log-init task through EnsureManager after the base handling runs.
 */
internal class AlogInitErrorHandler : a() {
    override fun b(task: b, exception: Exception, failType: Int) {
        super.b(task, exception, failType)
        EnsureManager.ensureNotReachHere(exception, "Alog init error")
    }
}
