/*
 * Home Flutter activity that writes the "/home" route into its launch intent before the Flutter
 * superclass starts. It then runs startup work in order: launch timing records, settings pushed to
 * Flutter, an automatic update check, an account listener and handling of intent extras. Extras
 * drive two actions on first launch and on onNewIntent. One opens a schema, after 3 s on create
 * and at once afterwards. The other finishes every other activity and pops Flutter to a home tab.
 * onStop also forces a pre-draw dispatch, and onDestroy ends the process.
 */
package com.bytedance.ep.host.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.ep.business_utils.monitor.LaunchTimings
import com.bytedance.ep.ebase.flutter.FlutterCommonPlugin
import com.bytedance.ep.ebase.launch.LaunchHelper
import com.bytedance.ep.ebase.privacy.PrivacyDialogManager
import com.bytedance.ep.ebase.settings.SettingsChannelPlugin
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.host.flutter2.BaseFlutterActivity
import com.bytedance.ep.i_account.IAccountService
import com.bytedance.ep.i_update.IUpdateService
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.settings.SettingManager
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.annotation.RouteUri
import com.bytedance.sdk.account.api.AccountEvent
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import kotlin.system.exitProcess
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

@RouteUri
class MainActivity : BaseFlutterActivity() {

    /**
     * Lets the static helper run super.onStop() before its extra pre-draw dispatch.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        stopWithPreDrawDispatch(this)
    }

    /**
     * Volatile so the flag's value is visible to whichever thread next runs checkUpdate, including
     * one reached from the device-id callback.
     */
    @Volatile
    private var updateChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onCreate", true)
        LaunchHelper.recordMainCreated()
        LaunchTimings.onMainActivityCreate()
        // Must come before super.onCreate so the Flutter base activity sees the /home route; with
        // a null intent nothing is set.
        intent?.putExtra("route", "/home")
        super.onCreate(savedInstanceState)
        // Marks the main activity as created for the router; onDestroy clears it again.
        RouterUtils.setMainActivityCreated(true)
        Logger.d(TAG, "onCreate")
        SettingsChannelPlugin.notifySettingsLoaded(SettingManager.getInstance().cacheJson)
        LaunchHelper.sendLaunchTimestamps()
        // Settings and launch timestamps are sent to Flutter before the update check, the account
        // listener and intent handling start.
        checkUpdateWhenReady()
        observeAccount()
        handleIntent(intent)
        LaunchTimings.logMainActivityCreate()
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onCreate", false)
    }

    private fun checkUpdateWhenReady() {
        // With a logging API present, the update check waits for the device-id callback; without
        // one, it runs immediately.
        if (AppLogService.getApi() != null) {
            AppLogService.getApi().addDeviceIdCallback {
                checkUpdateLater(this)
            }
        } else {
            checkUpdate()
        }
    }

    private fun checkUpdate() {
        if (!updateChecked) {
            ServiceManager.getService(IUpdateService::class.java)
                ?.checkUpdateByAutomatic(this@MainActivity)
            // Set even when no update service is registered, so each activity instance attempts
            // the automatic check at most once.
            updateChecked = true
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Logger.d(TAG, "onNewIntent")
        // isFirst false opens any schema immediately instead of after the 3 s delay used on
        // create.
        handleIntent(intent, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        RouterUtils.setMainActivityCreated(false)
        // Exits the process with status 0 right after clearing the router flag, so destroying this
        // activity ends the whole app.
        exitProcess(0)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onResume", true)
        LaunchTimings.reportMainActivityResume()
        super.onResume()
        LaunchTimings.onMainActivityResume()
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onResume", false)
    }

    private fun handleIntent(intent: Intent?, isFirst: Boolean = true) {
        // Intents without extras are ignored.
        val bundle = intent?.extras ?: return
        handleSchemaJump(bundle, isFirst)
        popToHomePage(bundle)
    }

    private fun handleSchemaJump(bundle: Bundle, isFirst: Boolean) {
        // A schema is honoured only when jumpFromMainActivity is true; a missing schema defaults
        // to empty and is skipped.
        if (!bundle.getBoolean("jumpFromMainActivity", false)) {
            return
        }
        val schema = bundle.getString("schema", "")
        if (!TextUtils.isEmpty(schema)) {
            if (isFirst) {
                // On creation the open is posted to the main looper 3000 ms later; for example, a
                // schema in the launch extras opens about 3 s after onCreate, and the lambda keeps
                // this activity referenced until it runs.
                Handler(Looper.getMainLooper()).postDelayed({ navigateToSchema(this, schema) }, 3000)
            } else {
                FlutterCommonPlugin.openSchema(this, schema)
            }
        }
    }

    private fun popToHomePage(bundle: Bundle) {
        if (!bundle.getBoolean("pop_until_home_page", false)) {
            return
        }

        // target defaults to "feed". Every activity in the stack that is neither a MainActivity
        // nor already finishing is finished before Flutter pops back to that page.
        val target = bundle.getString("target", "feed")
        ActivityStackManager.getActivityStack().forEach {
            if (it !is MainActivity && !it.isFinishing) {
                it.finish()
            }
        }
        FlutterCommonPlugin.popUntilHomePage(target)
    }

    private fun observeAccount() {
        // The listener is registered only if an account service exists; each event goes to
        // onAccountChanged.
        ServiceManager.getService(IAccountService::class.java)
            ?.registerAccountListener { onAccountChanged(it) }
    }

    companion object {
        private const val TAG = "MainActivity"

        private fun navigateToSchema(activity: MainActivity, schema: String) {
            FlutterCommonPlugin.openSchema(activity, schema)
        }

        /**
         * Reached from the device-id callback; the updateChecked flag makes repeated callbacks
         * harmless.
         */
        private fun checkUpdateLater(activity: MainActivity) {
            activity.checkUpdate()
        }

        private fun onAccountChanged(accountEvent: AccountEvent) {
            // Only a successful account event stores the privacy confirmation; failed events
            // change nothing.
            if (accountEvent.success) {
                PrivacyDialogManager.storePrivacyConfirmed()
            }
        }

        /**
         * 先执行父类 onStop() 方法
         * 再强制回调 ViewTreeObserver.onPreDraw()
         */
        @Insert
        @TargetClass
        @JvmStatic
        fun stopWithPreDrawDispatch(activity: MainActivity) {
            activity.callSuperOnStop()
            // Dispatch happens only with an optimizer context on API 21 or later, after the
            // superclass stop has run; any Throwable is swallowed so onStop cannot fail here.
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (e: Throwable) {
                    //ignore
                }
            }
        }
    }

    public override fun onStart() {
        // Start and end trace markers bracket the superclass onStart.
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.bytedance.ep.host.home.MainActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
