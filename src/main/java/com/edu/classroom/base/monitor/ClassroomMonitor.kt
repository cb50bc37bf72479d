/*
 * Sends classroom monitoring data to SdkMonitor and writes a debug log line for each report. Each
 * report adds the configured appName as room_id and the account's user id. Status reports only
 * fill room_id when the caller has not set it, while launch reports always overwrite it. Service
 * actions instead place user id, role, an optional NTP time and the action inside an "extra"
 * object.
 */
@file:JvmName("ClassroomMonitor")

package com.edu.classroom.base.monitor

import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.utils.NetworkStats
import org.json.JSONException
import org.json.JSONObject

/**
 * Writes a key only when NetworkStats says that stat is available, so missing stats are left out,
 * not sent as zero. Existing keys with the same names are overwritten.
 */
fun appendNetworkStats(params: MutableMap<Any, Any>) {
    val ns = NetworkStats
    if (ns.hasHttpRtt()) {
        params["ttnet_http_rtt"] = ns.httpRtt()
    }
    if (ns.hasTxQuality()) {
        params["rtc_tx_quality"] = ns.txQuality()
    }
    if (ns.hasRxQuality()) {
        params["rtc_rx_quality"] = ns.rxQuality()
    }
}

/**
 * A non-null map passed in is changed in place and keeps the added room_id and userId keys.
 */
@JvmOverloads
fun reportServiceStatus(service: String, status: Int, params: MutableMap<Any, Any>? = null) {
    val realParams = params ?: mutableMapOf()
    if (!realParams.containsKey("room_id")) {
        realParams["room_id"] = ClassroomConfig.requireConfig().appName
    }
    realParams["userId"] = ClassroomConfig.requireConfig().accountInfo.userId()
    // The map becomes the extra JSON, so its values must be types JSONObject can hold.
    val extraParams = JSONObject(realParams as Map<*, *>)
    SdkMonitor.monitorStatus(service, status, extraParams)
    Logger.d("ev_monitor", "serviceName=$service status=$status params=$realParams")
}

@JvmOverloads
fun reportDetailLaunch(key: String, time: Long, params: MutableMap<Any, Any>? = mutableMapOf()) {
    val realParams = params ?: mutableMapOf()
    realParams["room_id"] = ClassroomConfig.requireConfig().appName
    realParams["userId"] = ClassroomConfig.requireConfig().accountInfo.userId()
    realParams["cost_time"] = time
    appendNetworkStats(realParams)
    // The metric holds one entry, e.g. key "k" with time 350 gives {"k":350}, and the same time is
    // also sent as cost_time in the extra data.
    val metric = JSONObject().put(key, time)
    SdkMonitor.monitorEvent("detail_launch", null, metric, JSONObject(realParams as Map<*, *>))
    Logger.d("monitor", "detail_launch key=$key time=$time params=$realParams")
}

/**
 * JSONException is declared for Java callers, since each JSONObject.put may throw it.
 */
@Throws(JSONException::class)
fun reportServiceAction(serviceName: String, action: String,
                        category: JSONObject?, metric: JSONObject?,
                        extra: JSONObject?, params: JSONObject?) {
    // Null arguments become new empty objects, but non-null ones are changed in place: extra
    // receives the added fields and category may receive "holder".
    val extraJson = extra ?: JSONObject()
    val categoryJson = category ?: JSONObject()
    val metricJson = metric ?: JSONObject()

    // The monitor needs at least one non-empty category or metric entry.
    if (categoryJson.length() ==0 && metricJson.length() == 0) {
        categoryJson.put("holder", 0)
    }

    // outerJson keeps a reference to extraJson, so fields added to extraJson after wrapping, such
    // as params, still appear in the sent event.
    val outerJson = JSONObject()

    extraJson.put("user_id", ClassroomConfig.requireConfig().accountInfo.userId())
    extraJson.put("role", "student")

    // ntp_time is added only after NtpClock reports sync, so unsynced events carry no time field
    // rather than a wrong one.
    if (NtpClock.isSynced()) {
        extraJson.put("ntp_time", NtpClock.currentTimeMillis())
    }
    extraJson.put("action", action)
    outerJson.put("extra", extraJson)

    params?.apply {
        // params is stored as its JSON string, not as a nested object.
        extraJson.put("params", toString())
    }
    Logger.d("ev_monitor", "service=$serviceName action=$action category=$categoryJson metric=$metricJson outerJson=$outerJson")
    SdkMonitor.monitorEvent(serviceName, categoryJson, metricJson, outerJson)
}
