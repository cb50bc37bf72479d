/*
 * Holds app-wide context references for code that has no Context of its own.
 */
package com.bytedance.ep.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import java.lang.ref.WeakReference

object ContextSupplier {
    /**
     * Reading these before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    lateinit var applicationContext: Context
    /**
     * Held weakly, so getTopActivity gives null if nothing was set or the activity was collected.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    @JvmStatic
    fun getTopActivity(): Activity? {
        return topActivityRef?.get()
    }

    @JvmStatic
    fun setTopActivity(topActivity: Activity) {
        topActivityRef = WeakReference(topActivity)
    }
}
