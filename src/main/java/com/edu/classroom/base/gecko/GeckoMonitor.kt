/*
 * Reports Gecko outcomes under the classroom_gecko_service event. Init and intercept results are
 * logged through GeckoLogger and also sent to SdkMonitor, while update results go only to
 * SdkMonitor. Status codes are plain integers chosen by callers: GeckoManager uses 0 to 4 for init
 * and 0 or 1 for updates.
 */
package com.edu.classroom.base.gecko

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject

object GeckoMonitor {
    fun reportInitResult(status: Int) {
        GeckoLogger.INSTANCE.info("gecko_init_result", android.os.Bundle().apply {
            putInt("status", status)
        })

        SdkMonitor.monitorEvent("classroom_gecko_service", JSONObject().apply {
            put("gecko_init_result", status)
        }, null, null)
    }

    /**
     * Group, channel and version go in the last argument, and a null channel is sent as an empty
     * string.
     */
    fun reportUpdateResult(status: Int, group: String, channel: String?, version: Long) {
        SdkMonitor.monitorEvent("classroom_gecko_service", JSONObject().apply {
            put("gecko_update_result", status)
        }, null, JSONObject().apply {
            put("group", group)
            put("channel", channel ?: "")
            put("version", version)
        })
    }

    fun reportInterceptResult(status: Int) {
        GeckoLogger.INSTANCE.info("gecko_intercept_result", android.os.Bundle().apply {
            putInt("status", status)
        })

        SdkMonitor.monitorEvent("classroom_gecko_service", JSONObject().apply {
            put("gecko_intercept_result", status)
        })
    }
}
