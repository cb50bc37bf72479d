/*
 * Window helpers: one reads the fullscreen flag, and the others lay content behind a transparent
 * status bar with dark icons where the SDK level allows it.
 */
package com.bytedance.ep.uikit.base

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Window and status bar helpers of the shared UI kit.
 */
object ActivityUtils {

    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean {
        // True only when the FLAG_FULLSCREEN bit is set in the window's flags.
        return activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
    }

    /**
     * Draws dark status bar icons over a light bar; false where the platform can't (before M), so
     * the caller colours the bar instead.
     */
    @JvmStatic
    fun adjustStatusBar(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val decorView = activity.window.decorView
        // ORs the flag in, keeping any other visibility flags already set.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        return true
    }

    /** Lays the content out under a transparent status bar; false where that can't be done. */
    @JvmStatic
    fun applyTranslucentStatusBar(activity: Activity): Boolean {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Replaces every visibility flag, so the light-icon flag has to be added after this line,
        // which adjustStatusBar does next.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // Before M this returns false, while the window and layout flags above stay applied.
        return adjustStatusBar(activity)
    }

    @JvmStatic
    fun setupStatusBar(activity: Activity) {
        applyTranslucentStatusBar(activity)
    }
}
