/*
 * Completes the privacy flow for the routed //privacy_dialog entry by recording the choice,
 * switching tourist mode and continuing app startup. The confirmed flag limits onConfirm to one
 * run per activity instance. That run persists consent through PrivacyDialogManager, notifies the
 * Flutter side, starts launch work, and may route to the schema given to openPrivacyDialog before
 * finishing with RESULT_OK. onStop goes through a companion helper that performs the real stop and
 * then forces a pre-draw dispatch.
 */
package com.bytedance.ep.ebase.privacy

import android.os.Build
import com.bytedance.ep.ebase.flutter.TouristModePlugin
import com.bytedance.ep.ebase.launch.EPLaunchTask
import com.bytedance.ep.shell.TouristMode
import com.bytedance.router.SmartRouter
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

@RouteUri("//privacy_dialog")
class PrivacyDialogActivity : BasePrivacyDialogActivity() {

    override fun onConfirm(confirm: Boolean) {
        // The flag is set before any side effect, so a second button tap does nothing and launch
        // tasks and routing run once.
        if (isConfirmed()) return
        setConfirmed(true)
        PrivacyDialogManager.storePrivacyConfirmed()

        TouristMode.setTouristMode(confirm)
        TouristModePlugin.sendTouristModeSwitch(confirm)

        // onLaunchFinished runs only when the user agreed (confirm false); sub-process tasks start
        // in both cases.
        if (!confirm) {
            EPLaunchTask.mainProcessLaunchTask.onLaunchFinished()
        }
        EPLaunchTask.mainProcessLaunchTask.startSubProcessTasks()
        if (!getConfirmSchema().isNullOrEmpty()) {
            SmartRouter
                .buildRoute(this, getConfirmSchema())
                .apply {
                    if (confirm) {
                        // Tourist mode opens the target with tab_index "1" in its params map; an
                        // agreed user gets the route with no params.
                        withParam("params", hashMapOf("tab_index" to "1"))
                    }
                }
                .open()
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun onStop() {
        onStopWithPreDraw(this)
    }

    companion object {
        @Insert("onStop")
        @TargetClass("com.bytedance.ep.ebase.privacy.BasePrivacyDialogActivity")
        @JvmStatic
        fun onStopWithPreDraw(activity: PrivacyDialogActivity) {
            activity.callSuperOnStop()
            // The pre-draw dispatch is skipped when EnterTransitionCrashOptimizer has no context.
            // Any Throwable from the dispatch is swallowed, so it does not escape onStop.
            if (EnterTransitionCrashOptimizer.getContext() == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (ignored: Throwable) {
                }
            }
        }
    }

    /**
     * A static companion function cannot call super.onStop on the activity, so this public method
     * exposes the superclass stop to it.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}
