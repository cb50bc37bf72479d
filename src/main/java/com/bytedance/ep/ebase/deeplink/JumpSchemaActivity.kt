/*
 * Trampoline activity for deep links. On create or on a new intent it takes a URL from the
 * open_url extra or the intent data, routes it and finishes. App-scheme URLs open through
 * SmartRouter once privacy is confirmed; otherwise the privacy dialog opens with the URL. The
 * handled flag decides in onDestroy whether to start the Intent that e.e returns when no tracked
 * activity is on top.
 */
package com.bytedance.ep.ebase.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.ebase.LaunchConfig
import com.bytedance.ep.ebase.lifecycle.ActivityTracker
import com.bytedance.ep.ebase.privacy.PrivacyDialogManager
import com.bytedance.ep.utils.log.Logger
import com.bytedance.router.SmartRouter
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import com.ss.android.common.util.e
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass
import app.launcher.manager.Launcher

class JumpSchemaActivity : FragmentActivity() {
    /**
     * Overwritten by each routed intent and read only in onDestroy.
     */
    private var handled = false
    private val TAG = JumpSchemaActivity::class.java.simpleName
    private var hostUri: Uri? = null

    private fun handleIntent() {

        val intent = this.intent
        if (intent == null) {
            if (!isFinishing) {
                finish()
            }
            return
        }

        val action = intent.action ?: return
        // indexOf equal to 0 is a prefix test, so with package pkg an action pkg.launch.x
        // qualifies.
        if (!TextUtils.isEmpty(action) && action.indexOf(packageName + ".launch") == 0) {
            val uriString = intent.getStringExtra("open_url")
            if (!TextUtils.isEmpty(uriString)) {
                hostUri = Uri.parse(uriString)
            }
        }
        if (hostUri == null) {
            hostUri = intent.data
        }
        if (hostUri == null) {
            if (!isFinishing) {
                finish()
            }
        } else {
            // finish follows routing even when the URL was not handled.
            handled = handleSchemaUrl(hostUri.toString())
            finish()
        }

    }

    private fun handleSchemaUrl(url: String?): Boolean {
        if (url == null || url.isEmpty()) {
            return false
        }
        var ret = false
        try {
            // Scheme URLs need a non-empty host. Showing the privacy dialog leaves ret false, so
            // onDestroy may still start the e.e intent.
            if (url.startsWith(AppConfig.scheme)) {
                val uri = Uri.parse(url)
                val schemaHost = uri?.host
                Logger.d(TAG, "schema host $schemaHost")
                if (schemaHost == null || schemaHost.isEmpty()) {
                    ret = false
                } else {
                    if (PrivacyDialogManager.isPrivacyConfirmed()) {
                        val request = SmartRouter.buildRoute(this, url)
                        request.open()
                        ret = true
                    } else {
                        PrivacyDialogManager.openPrivacyDialog(this, url, false)
                    }
                }
            } else if (url.contains("ep.zlink.toutiao.com")) {
                ret = true
            }
        } catch (e: Exception) {
            ret = false
        }
        return ret
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Launcher tasks and the wait count are set before super.onCreate and before the intent is
        // handled.
        Launcher.getInstance(this).launch(LaunchConfig.BASE_RESOURCE, LaunchConfig.NEED_INIT_TASKS)
        Launcher.getInstance(this).updateWaitCounts(LaunchConfig.AFTER_INIT_WAITING_COUNT)
        super.onCreate(savedInstanceState)
        Logger.d(TAG, "onCreate start task_id = $taskId")
        handleIntent()
    }

    override fun onDestroy() {
        if (!handled && ActivityTracker.getTopActivity() == null) {
            startActivity(e.e(this, this.packageName))
        }
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.d(TAG, "onNewIntent start task_id = $taskId")
        handleIntent()
    }

    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // Does not call super itself; dispatchPreDrawOnStop reaches it through callSuperOnStop.
        dispatchPreDrawOnStop(this)
    }

    companion object {
        // Runs the original onStop, then forces a pre-draw pass while the optimizer holds a context
        @Insert("onStop")
        @TargetClass("androidx.core.app.ComponentActivity")
        @JvmStatic
        fun dispatchPreDrawOnStop(activity: JumpSchemaActivity) {
            activity.callSuperOnStop()
            // A pre-draw pass is forced only when EnterTransitionCrashOptimizer holds a context
            // and the API level is 21 or higher; any failure is swallowed.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    // ignored
                }
            }
        }
    }
}
