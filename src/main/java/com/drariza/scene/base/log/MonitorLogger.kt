/*
 * Logs each event at error level, tagged with the service name, then passes event, params and
 * extra unchanged to SdkMonitor under that name.
 */
package com.drariza.scene.base.log

import com.drariza.scene.base.BaseLogger
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject

open class MonitorLogger(private val serviceName : String = "scene_service") {
    fun monitorEvent(event: JSONObject?, params: JSONObject? = null, extra: JSONObject? = null) {
        BaseLogger.INSTANCE.e("$serviceName monitor event: $event")
        SdkMonitor.monitorEvent(serviceName, event, params, extra)
    }
}
