package com.drariza.scene.base.log

import com.drariza.scene.base.BaseLogger
import com.edu.classroom.base.sdkmonitor.MonitorHelper
import org.json.JSONObject

class MonitorLogger(private val serviceName : String = "scene_service") {
    fun monitorEvent(event: JSONObject?, params: JSONObject? = null, extra: JSONObject? = null) {
        // Logged at error level with the value of u for this service name; both calls do nothing
        // when getMonitor returns null.
        BaseLogger.e("$serviceName allow = ${MonitorHelper.getMonitor()?.u(serviceName)}")
        MonitorHelper.getMonitor()?.L(serviceName, event, params, extra)
    }
}
