/*
 * Auth entry activity whose onStop runs through stopAndDispatchPreDraw, which calls the superclass
 * onStop first. It then forces a pre-draw dispatch on the window's decor view, but only when
 * EnterTransitionCrashOptimizer has a context and the device runs Lollipop or later, and it
 * ignores anything that dispatch throws.
 */
package com.bytedance.ep.m_account.view.platform.dyapi

import android.os.Build
import com.bytedance.openapi.auth.platform.entry.AuthEntryActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class DyEntryActivity : AuthEntryActivity() {

    override fun onStop() {
        stopAndDispatchPreDraw(this);
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    companion object {
        @Insert("onStop")
        @TargetClass("android.app.Activity")
        @JvmStatic
        fun stopAndDispatchPreDraw(activity: DyEntryActivity) {
            activity.callSuperOnStop()
            if (EnterTransitionCrashOptimizer.getContext() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }

            try {
                activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
            } catch (e: Throwable) {
            }
        }
    }
}
