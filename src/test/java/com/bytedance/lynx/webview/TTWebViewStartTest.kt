/*
 * Checks that, once the main looper is idled, app start has initialised TTWebSdk and logged one
 * ttwebveiw_sdk_detail event through AppLog. That event's params report the system WebView status,
 * its type name, and AppConfig.updateVersionCode as a string.
 */
package com.bytedance.lynx.webview

import android.os.Looper
import com.bytedance.ep.appconfig.AppConfig
import com.ss.android.common.applog.AppLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TTWebViewStartTest {
    @Test
    fun theAppsStartLoadsTheWebSdkAndLogsItsLoadEvent() {
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(TTWebSdk.isWebSdkInit())
        // single fails if the event was logged zero times or more than once.
        val load = AppLog.events().single { it.getString("event") == "ttwebveiw_sdk_detail" }.getJSONObject("params")
        assertEquals(TTWebViewExtension.USE_STATUS_SYSTEM_WEBVIEW, load.getInt("status"))
        assertEquals("SystemWebView", load.getString("webview_type"))
        assertEquals(AppConfig.updateVersionCode.toString(), load.getString("sdk_update_version_code"))
    }
}
