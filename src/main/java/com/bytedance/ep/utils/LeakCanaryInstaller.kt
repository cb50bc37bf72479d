/*
 * Installs LeakCanary on the given application at most once, using the isInstalled flag that is
 * set after the first install call.
 */
package com.bytedance.ep.utils

import android.app.Application
import androidx.annotation.MainThread
import com.squareup.leakcanary.LeakCanary

/**
 * Installs LeakCanary once.
 */
object LeakCanaryInstaller {

    var isInstalled = false

    @MainThread
    fun install(application: Application) {
        if (!isInstalled) {
            LeakCanary.install(application)
            isInstalled = true
        }
    }

}
