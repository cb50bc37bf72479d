/*
 * Base Application that clears Fresco's memory caches on a trim at TRIM_MEMORY_RUNNING_LOW or
 * higher, only when a subclass overrides shouldTrimImageMemory to true and Fresco has been
 * initialized; isMainProcess starts true and stays open to subclasses.
 */
package com.bytedance.ep.shell

import android.app.Application
import android.content.ComponentCallbacks2
import com.facebook.drawee.backends.pipeline.Fresco

/**
 * The app's base Application: knows whether it runs in the main process and, where the app asks
 * for it, gives back Fresco's memory caches when the system is low on memory.
 */
abstract class BaseApplication : Application() {

    @JvmField
    protected var isMainProcess: Boolean = true

    open fun shouldTrimImageMemory(): Boolean = false

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW && shouldTrimImageMemory() && Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearMemoryCaches()
        }
    }
}
