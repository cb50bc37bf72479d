package com.edu.classroom.base.sdkmonitor

import android.util.Log
import org.json.JSONObject

/**
 * The classroom's monitor events (service name, categories, metrics and extra fields). The
 * monitoring service they are uploaded to is outside this app, so each event is written to the log
 * as one JSON line.
 */
object SdkMonitor {

    @JvmStatic
    @JvmOverloads
    fun monitorEvent(
        serviceName: String,
        category: JSONObject? = null,
        metric: JSONObject? = null,
        extra: JSONObject? = null
    ) {
        val event = JSONObject()
            .put("service", serviceName)
            .put("category", category)
            .put("metric", metric)
            .put("extra", extra)
        Log.i("SdkMonitor", event.toString())
    }
}
