/*
 * Helpers that find the Activity behind a Context and switch its window to a full-screen layout
 * with hidden navigation.
 */
package com.bytedance.ep.p.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

object ActivityUtils {
    fun findActivity(context: Context): Activity? {
        // Unwraps ContextWrapper layers through baseContext until an Activity appears; a Context
        // that is neither, such as the application, yields null.
        return context as? Activity ?: if (context is ContextWrapper) {
            findActivity(context.baseContext)
        } else null
    }

    fun setImmersiveMode(context: Context) {
        findActivity(context)?.window?.decorView?.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }
}
