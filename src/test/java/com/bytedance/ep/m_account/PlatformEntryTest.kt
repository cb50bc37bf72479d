/*
 * Signs in from the home through loginByPlatform twice, once per platform name, and checks the
 * reply Dart would get. signIn() makes the authorize intent resolve and calls the channel. It then
 * follows the started authorize activity, builds the entry activity with the platform's answer,
 * and idles until the Result is set.
 */
package com.bytedance.ep.m_account

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import com.bytedance.ep.StartApp
import com.bytedance.ep.host.home.MainActivity
import com.bytedance.ep.m_account.view.platform.dyapi.DyEntryActivity
import com.bytedance.ep.m_account.view.platform.ttapi.TtEntryActivity
import com.bytedance.r.a.y.PlatformStandIn
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Platform sign-in from the home: the platform app's answer, delivered to the Douyin or Toutiao entry activity,
 * reaches the authorize screen; an auth code goes on to the passport (which refuses what it can't check), a cancel
 * comes back to Dart as the platform's error.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformEntryTest {
    @Test
    fun entryActivitiesHandTheAnswerToThePlatformLogin() {
        val app = StartApp()
        app.launch()
        app.tap("Agree")
        val home = app.shown as MainActivity
        fun signIn(platform: String, entry: Class<out Activity>, answer: Intent): String? {
            // The authorize intent with this platform's category now resolves to a made-up
            // activity, so the login can start it.
            shadowOf(home.packageManager).addResolveInfoForIntent(Intent(PlatformStandIn.ACTION_AUTHORIZE).addCategory(platform),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "platform.app"; name = "Authorize" } })
            var reply: String? = null
            home.getFlutterEngine()!!.dartExecutor.invokeMethod("bytedance.ep.account/account_compat_method", "loginByPlatform",
                mapOf("platformName" to platform, "platformId" to platform), object : MethodChannel.Result {
                    override fun success(result: Any?) { reply = "granted" }
                    override fun error(code: String?, message: String?, details: Any?) { reply = "$code ${(details as Map<*, *>)["isAuthError"]}" }
                    override fun notImplemented() {}
                })
            // follow() reads starts from shown, so it is set back to the home before each sign-in.
            app.shown = home
            val authorize = app.follow()
            @Suppress("UNCHECKED_CAST") Robolectric.buildActivity(entry as Class<Activity>, answer.setClass(home, entry)).setup()
            // Up to 301 rounds of idling and a 10 ms sleep; with no reply by then, null is
            // returned and the comparison fails.
            for (i in 0..300) {
                if (reply != null) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertTrue(authorize.isFinishing)
            return reply
        }
        // The reply is the error code followed by the details' isAuthError, giving "-1 null" when
        // that key is absent.
        assertEquals("-1 null", signIn("aweme", DyEntryActivity::class.java, Intent().putExtra("auth_code", "unchecked")))
        assertEquals("-2 true", signIn("toutiao", TtEntryActivity::class.java, Intent().putExtra("error_code", "-2").putExtra("cancelled", true)))
    }
}
