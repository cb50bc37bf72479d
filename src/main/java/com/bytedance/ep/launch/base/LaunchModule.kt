/*
 * Abstract lifecycle hooks for a launch module, an optional no-op onPreInit, and a default
 * registerPlugins that adds the crash, APM and log shell plugins to the given builder; an override
 * without super drops those three.
 */
package com.bytedance.ep.launch.base

import android.content.Context
import com.bytedance.ep.launch.crash.ShellApmPlugin
import com.bytedance.ep.launch.crash.ShellCrashPlugin
import com.bytedance.ep.launch.crash.ShellLogPlugin

abstract class LaunchModule {

    abstract fun initWithContext(context: Context)

    open fun onPreInit() {}

    open fun registerPlugins(supplierBuilder: com.bytedance.platform.godzilla.a.b) {
        supplierBuilder.b(ShellCrashPlugin())
        supplierBuilder.b(ShellApmPlugin())
        supplierBuilder.b(ShellLogPlugin())
    }

    abstract fun onInit()

    abstract fun onPostInit()

    abstract fun onStart()

    abstract fun onTerminate()
}
