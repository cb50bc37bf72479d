/*
 * Keeps a weak reference to the current Activity so it is not held alive here, and finds the
 * Activity behind a Context by unwrapping ContextWrapper layers.
 */
package com.bytedance.ep.uikit.base.slide

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.lang.ref.WeakReference

object ActivityTracker {
    private var currentActivityRef: WeakReference<Activity>? = null

    fun getCurrentActivity(): Activity? = currentActivityRef?.get()

    fun setCurrentActivity(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    fun findActivity(context: Context?): Activity? {
        var act = context as? Activity
        if (act == null) {
            val ctx = context as? ContextWrapper
            if (ctx != null) {
                // Recurses on the base context; a context that is neither an Activity nor a
                // wrapper ends the search with null.
                act = findActivity(ctx.baseContext)
            }
        }
        return act
    }
}
