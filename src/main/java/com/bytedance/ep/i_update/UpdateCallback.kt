/*
 * getTopActivity is nullable, so the update module must cope with having no activity to prompt on.
 */
package com.bytedance.ep.i_update

import android.app.Activity
import org.json.JSONObject

/**
 * What the update module asks of the host app: the activity to prompt on, the app's display
 * name, and where to report the update's monitoring events.
 */
interface UpdateCallback {
    fun getTopActivity(): Activity?

    fun getAppName(): String

    fun monitorStatusRate(serviceName: String, status: Int, extra: JSONObject?)
}
