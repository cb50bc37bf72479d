/*
 * Entry screen that decides where launch goes. It finishes at once when another activity already
 * sits below it in the task, and it opens the privacy dialog and finishes when consent is missing.
 * Otherwise it starts MainActivity and finishes. Each lifecycle override brackets its work with
 * ActivityAgent enter and exit traces, and onStop runs the superclass stop through the companion's
 * flushPreDraw.
 */
package com.bytedance.ep.host

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ep.business_utils.monitor.LaunchTimings
import com.bytedance.ep.ebase.privacy.PrivacyDialogManager
import com.bytedance.ep.host.home.MainActivity
import com.bytedance.ies.uikit.base.BaseActivity
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer

import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onCreate", true)
        LaunchTimings.onSplashActivityCreate()
        super.onCreate(savedInstanceState)
        // isTaskRoot is false when other activities sit below this one in its task, so the
        // existing stack stays visible and no second MainActivity is started.
        if (!isTaskRoot) {
            finish()
            LaunchTimings.logSplashActivityCreate()
            // Every return path in onCreate closes the trace opened at entry with false, which
            // keeps the enter and exit markers paired.
            ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onCreate", false)
            return
        }

        // 没有同意隐私政策，弹出对话框
        if (!PrivacyDialogManager.isPrivacyConfirmed()) {
            PrivacyDialogManager.openPrivacyDialog(this, "//native_home", true)
            finish()
            ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onCreate", false)
            return
        }
        // 正常启动
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onCreate", false)
    }

    /**
     * Exposes the superclass onStop to the companion function, which cannot call super itself; the
     * framework requires super.onStop to run.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onStart", false)
    }

    override fun onStop() {
        // The superclass stop happens inside flushPreDraw via callSuperOnStop, so this override
        // must keep that call.
        flushPreDraw(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ep.host.SplashActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        // Stops the activity, then flushes pending pre-draw listeners of the decor view
        @Insert("onStop")
        @TargetClass("com.bytedance.ep.host.SplashActivity")
        @JvmStatic
        fun flushPreDraw(activity: SplashActivity) {
            activity.callSuperOnStop()
            // Without a context from the optimizer the stop still completes, and only the pre-draw
            // dispatch is skipped.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Any throwable from the dispatch is swallowed, so onStop cannot crash here.
                try {
                    val observer: ViewTreeObserver = activity.window.decorView.viewTreeObserver
                    observer.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }
}
