/*
 * Singleton forwarder for monitoring events. Every call logs the event at debug level, and once
 * start has stored the host's callback from the config, the event is also passed to it with the
 * same four arguments. Events before start are only logged and are not replayed later.
 */
package com.edu.classroom.base.sdkmonitor

import android.util.Log
import com.edu.classroom.base.config.ClassroomConfig
import org.json.JSONObject

/**
 * The classroom's event monitor: each event goes to the host's QualityConfig.eventMonitor once
 * start has run; before that it is only logged.
 */
object SdkMonitor {
    private const val TAG = "SdkMonitor"

    /**
     * Volatile so a start on one thread is seen by monitorEvent calls on others.
     */
    @Volatile
    private var eventMonitor: ((String, JSONObject?, JSONObject?, JSONObject?) -> Unit)? = null

    /** Whether start has handed the events on to the host's monitor. */
    val isStarted get() = eventMonitor != null

    fun start(config: ClassroomConfig) {
        // A later start replaces the stored callback.
        eventMonitor = config.qualityConfig.eventMonitor
    }

    @JvmStatic
    @JvmOverloads
    fun monitorEvent(
        serviceName: String,
        categories: JSONObject? = null,
        metric: JSONObject? = null,
        extra: JSONObject? = null
    ) {
        // Logged on every call, whether or not it is forwarded.
        Log.d(TAG, "$serviceName category=$categories metric=$metric extra=$extra")
        eventMonitor?.invoke(serviceName, categories, metric, extra)
    }

    /**
     * Reports a status code of a service as the category "status".
     */
    @JvmStatic
    fun monitorStatus(serviceName: String, status: Int, extra: JSONObject?) {
        // monitorStatus("svc", 3, extra) sends categories {"status":3}, metric null and the given
        // extra.
        monitorEvent(serviceName, JSONObject().put("status", status), null, extra)
    }
}
