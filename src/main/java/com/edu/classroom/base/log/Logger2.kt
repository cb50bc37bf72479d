/*
 * Writes each message to ALog and, depending on a shared level, to Android logcat. Info, warning
 * and error calls also send a monitoring event built from the current classroom config. A Bundle
 * passed with a message has its entries appended to the text as key=value pairs and merged into
 * the event JSON. Debug and verbose go only to ALog and logcat. The level is shared by all
 * instances through the companion object, and errors ignore it and always reach logcat.
 */
package com.edu.classroom.base.log

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.ss.android.agilelogger.ALog
import org.json.JSONObject
import java.io.PrintWriter
import java.io.StringWriter

@SuppressLint("LogUsage")
open class Logger2(private val tag: String, private val logType: String) {

    /**
     * Prefixes the tag and derives the event type, so tag "room" gives tag classroom_room and
     * event type classroom_room_log.
     */
    constructor(tag: String) : this("classroom_$tag", "classroom_${tag}_log")

    /**
     * Builds the monitor payload from ClassroomConfig, NtpClock and QualityMonitor; ntp_error is
     * true when the NTP clock is not synced.
     */
    private fun generateExtraJson(event: String, bundle: Bundle?): JSONObject {
        val config = ClassroomConfig.requireConfig()
        return JSONObject()
            .put("event", event)
            .put("proto_version", "1.0")
            .put("sdk_version", "6.7.0.1")
            .put(
                "user_id",
                config.accountInfo.userId.invoke()
            )
            .put(
                "room_id",
                config.appName
            )
            .put(
                "host_id",
                config.appProperty.aid
                    .toString()
            )
            .put("ntp_time", NtpClock.currentTimeMillis())
            .put("switch_boe", config.networkConfig.boe)
            .put("scene", config.baseUrl)
            .put("ntp_error", !NtpClock.isSynced())
            .put(
                "network",
                NetworkUtils.k(
                    ClassroomConfig.requireConfig().context
                )
            )
            .put(
                "class_type",
                config.appVersion
            )
            .put("session_id", QualityMonitor.enterRoomTimestamp)
            .apply {
                // Bundle entries are put after the base fields, so a bundle key such as event or
                // user_id replaces the standard value.
                if (bundle != null) {
                    for (key in bundle.keySet()) {
                        put(key, bundle[key])
                    }
                }
            }
    }

    /**
     * With bundle {a=1, b=2}, msg "join" becomes "join: a=1 b=2". A null bundle leaves msg
     * unchanged, and an empty bundle still adds the colon.
     */
    private fun generateLogMessage(msg: String, bundle: Bundle?): String {
        return if (bundle == null) msg else {
            var messageWithExtra = "$msg:"
            for (key in bundle.keySet()) {
                messageWithExtra += " $key=${bundle[key]}"
            }
            messageWithExtra
        }
    }

    /**
     * The event name sent to SdkMonitor is the raw msg, not the text with bundle values appended.
     */
    fun i(msg: String, bundle: Bundle? = null) {
        val messageWithExtra = generateLogMessage(msg, bundle)
        ALog.i(tag, messageWithExtra)
        SdkMonitor.monitorEvent(logType, generateExtraJson(msg, bundle))
        // Only logcat output depends on the shared level; ALog and SdkMonitor receive the message
        // regardless.
        if (level <= Log.INFO) Log.i(tag, messageWithExtra)
    }

    fun d(msg: String) {
        ALog.d(tag, msg)
        if (level <= Log.DEBUG) Log.d(tag, msg)
    }

    fun w(msg: String, bundle: Bundle? = null) {
        val messageWithExtra = generateLogMessage(msg, bundle)
        ALog.w(tag, messageWithExtra)
        SdkMonitor.monitorEvent(logType, generateExtraJson(msg, bundle))
        if (level <= Log.WARN) Log.w(tag, messageWithExtra)
    }

    /**
     * When a throwable is given, its stack trace text is appended to both log lines and stored as
     * stackTrace in the event.
     */
    fun e(msg: String, e: Throwable? = null, bundle: Bundle? = null) {
        val messageWithExtra = generateLogMessage(msg, bundle)
        val extra = generateExtraJson(msg, bundle)
        if (e != null) {
            val stack = getStackTrace(e)
            extra.put("stackTrace", stack)
            ALog.e(tag, "$messageWithExtra: $stack")
            Log.e(tag, "$messageWithExtra: $stack")
        } else {
            ALog.e(tag, messageWithExtra)
            Log.e(tag, messageWithExtra)
        }
        SdkMonitor.monitorEvent(logType, extra)
    }

    /**
     * Renders the trace as printStackTrace prints it, causes included, into a string.
     */
    private fun getStackTrace(e: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        e.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    fun v(msg: String) {
        ALog.v(tag, msg)
        if (level <= Log.VERBOSE) Log.v(tag, msg)
    }

    /**
     * These long-name aliases forward unchanged to i, d, w and e.
     */
    fun info(msg: String, bundle: Bundle? = null) = i(msg, bundle)

    fun debug(msg: String) = d(msg)

    fun warn(msg: String, bundle: Bundle? = null) = w(msg, bundle)

    fun error(msg: String, e: Throwable? = null, bundle: Bundle? = null) = e(msg, e, bundle)

    companion object {

        // Shared by every Logger2 instance. It defaults to INFO, so debug and verbose reach logcat
        // only after setLevel lowers it.
        private var level = Log.INFO

        fun setLevel(logLevel: Int) {
            level = logLevel
        }
    }
}
