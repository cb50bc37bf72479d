/*
 * Sends a debug message as an app-log event named android_debug_info with tag, message and an
 * optional stack trace; nothing is sent when no API is returned, and exceptions are logged and
 * dropped.
 */
package com.bytedance.ep.analytics

import android.util.Log
import com.bytedance.ep.logservice.AppLogService
import com.bytedance.ep.utils.log.Logger
import org.json.JSONObject

public object AppLogDebug {

    @JvmStatic
    public fun sendDebugInfo(tag: String, msg: String, t: Throwable?) {
        try {
            AppLogService.getApi()?.onEventV3("android_debug_info", JSONObject().apply {
                put("tag", tag)
                put("msg", msg)
                t?.let {
                    put("stacktrace", Log.getStackTraceString(it))
                }
            })
        } catch (e: Exception) {
            Logger.d("AppLogDebugUtil", "failed to send debug applog")
        }
    }

    /**
     * Same as sendDebugInfo without a throwable, but not exposed as a Java static.
     */
    public fun log(tag: String, msg: String) {
        sendDebugInfo(tag, msg, null)
    }
}
