/*
 * Keeps one boolean, loaded from preferences by init, and brings each window's decor view in line
 * with it by adding, showing or hiding a tagged overlay view. init also registers lifecycle
 * callbacks, so every activity is brought in line each time it resumes. setEnabled saves the new
 * value and updates every activity in the stack at once. Dialogs are covered only when their owner
 * calls onDialogShown.
 */
package com.bytedance.ep.eyeprotection

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.bytedance.ep.basebusiness.eyeprotection.EyeProtectionView
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil

/**
 * Eye protection: while on (kept in the preferences), every activity and shown dialog carries an
 * EyeProtectionView over its content.
 */
object EyeProtectionManager {
    private const val SP_NAME = "eye_protection"
    private const val KEY_ENABLED = "enabled"

    /**
     * Lets Java code reach the object as EyeProtectionManager.instance.
     */
    @JvmField
    val instance = this

    /**
     * Stays false until init reads the saved value, so any call made before init treats protection
     * as off.
     */
    private var enabled = false

    @JvmStatic
    fun init() {
        enabled = SharedPreferencesUtil.getBoolean(SP_NAME, KEY_ENABLED, false)
        ContextSupplier.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Resuming reapplies the overlay without animation. This covers activities that
                // are created or returned to after the last setEnabled.
                apply(activity.window, false)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun setEnabled(enabled: Boolean, animated: Boolean) {
        this.enabled = enabled
        SharedPreferencesUtil.putBoolean(SP_NAME, KEY_ENABLED, enabled)
        ActivityStackManager.getActivityStack().forEach { apply(it.window, animated) }
    }

    fun onDialogShown(dialog: Dialog) {
        dialog.window?.let { apply(it, false) }
    }

    private fun apply(window: Window?, animated: Boolean) {
        val decor = window?.decorView as? ViewGroup ?: return
        // The overlay is found by its class used as the tag, so each decor holds at most one.
        // Turning protection off and then on again finds the hidden view and shows it, rather than
        // adding a second one.
        var view = decor.findViewWithTag<EyeProtectionView>(EyeProtectionView::class.java)
        if (enabled) {
            if (view == null) {
                view = EyeProtectionView(decor.context).apply { tag = EyeProtectionView::class.java }
                decor.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            view.show(animated)
        } else {
            view?.hide(animated)
        }
    }
}
