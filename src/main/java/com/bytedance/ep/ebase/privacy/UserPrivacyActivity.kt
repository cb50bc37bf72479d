/*
 * Variant of the privacy dialog activity that records only the tourist-mode choice and returns
 * RESULT_OK. Unlike PrivacyDialogActivity, it stores no consent, starts no launch tasks and opens
 * no schema. It locks portrait orientation on most Android versions and shares the same onStop
 * pre-draw handling.
 */
package com.bytedance.ep.ebase.privacy

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import com.bytedance.ep.ebase.flutter.TouristModePlugin
import com.bytedance.ep.shell.TouristMode
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

@RouteUri
class UserPrivacyActivity : BasePrivacyDialogActivity() {

    override fun onConfirm(confirm: Boolean) {
        // The early return stops repeat taps. Tourist mode and the Flutter notice are sent before
        // the flag is set, all within the same click.
        if (isConfirmed()) return
        TouristMode.setTouristMode(confirm)
        TouristModePlugin.sendTouristModeSwitch(confirm)
        setConfirmed(true)
        setResult(RESULT_OK)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The orientation request comes after super.onCreate, which has already shown the
        // agreement dialog.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            // 除 Android 8.0 外锁定竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStop() {
        onStopWithPreDraw(this)
    }

    companion object {
        @Insert("onStop")
        @TargetClass("com.bytedance.ep.ebase.privacy.BasePrivacyDialogActivity")
        @JvmStatic
        fun onStopWithPreDraw(activity: UserPrivacyActivity) {
            // Same order as PrivacyDialogActivity: the real stop runs first, then a guarded
            // pre-draw dispatch whose errors are ignored.
            activity.callSuperOnStop()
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
     * Gives the static helper access to the superclass onStop, which it cannot call directly.
     */
    fun callSuperOnStop() {
        super.onStop()
    }
}
