/*
 * Implements UpdateCallback as a singleton by forwarding each question to an app helper: the
 * activity stack supplies the top screen, AppConfig supplies the name, and MonitorHelper receives
 * the status reports.
 */
package com.bytedance.ep.ebase.update

import android.app.Activity
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.business_utils.monitor.MonitorHelper
import com.bytedance.ep.i_update.UpdateCallback
import com.bytedance.ep.utils.ActivityStackManager
import org.json.JSONObject

/** What the update module asks of the app: the screen to prompt on, the app's name, its monitor. */
object ProcessScheduler : UpdateCallback {
    override fun getTopActivity(): Activity? = ActivityStackManager.getValidTopActivity()

    override fun getAppName(): String = AppConfig.appName

    override fun monitorStatusRate(serviceName: String, status: Int, extra: JSONObject?) {
        MonitorHelper.reportStatusRate(serviceName, status, extra)
    }
}
