package com.alvabex.feature.projectscreen.adapter.controller

import android.content.Context
import com.alvabex.feature.lebo.LeboProjectController
import com.alvabex.feature.projectscreen.adapter.ProjectScreenAdapterHolder
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.alvabex.feature.projectscreen.api.control.ProjectScreenController
import com.ss.android.common.applog.AppLog
import com.bytedance.ep.teacher.android.R

/**
 * Sets up the app's screen cast controller (the Lelink one) with the app information its SDK binds with:
 * the device id, the app version and the cast key and secret from the app's settings.
 */
class ProjectScreenAdapter(private val context: Context) {
    private val values = HashMap<String, Any?>()

    fun values(): Map<String, Any?> = values

    fun controller(): ProjectScreenController {
        values["ps_key_did"] = AppLog.getServerDeviceId()
        values["ps_key_oaid"] = ""
        values["ps_key_app_ver"] = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        values["ps_key_app_key"] = context.getString(R.string.ps_lelink_app_key)
        values["ps_key_app_secret"] = context.getString(R.string.ps_lelink_app_secret)
        ProjectScreenAdapterHolder.set(this)
        return LeboProjectController(context).apply {
            ProjectScreenControl.registerExecutor(this, 17, ProjectScreenAdapterAppInfoExecutorClosure)
            init()
        }
    }
}
