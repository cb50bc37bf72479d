/*
 * Reports chat service events to SdkMonitor, always under the service name classroom_chat_service,
 * passing JSON objects positionally after the name. Function clicks are also written to
 * ChatLogger, so one call feeds both the monitor and the log.
 */
package com.edu.classroom.im.api

import com.edu.classroom.base.sdkmonitor.SdkMonitor
import org.json.JSONObject

object ChatMonitor {

    fun reportFunctionClick(function: ChatFunction, enable: Boolean) {
        SdkMonitor.monitorEvent("classroom_chat_service", JSONObject().apply {
            put("im_function_click", function.name)
            put("im_function_enable", enable)
        })
        ChatLogger.logFunctionClick(function, enable)
    }

    /**
     * Status 0 puts the duration under history_success_duration, and any other status puts it
     * under history_fail_duration. Size defaults to 0, but duration has no default, so a call that
     * skips size must pass duration by name.
     */
    fun reportChatHistory(status: Int, size: Int = 0, duration: Long) {
        SdkMonitor.monitorEvent(
            "classroom_chat_service", JSONObject().apply {
                put("get_chat_history_status", status)
            }, JSONObject().apply {
                if (status == 0) {
                    put("history_success_duration", duration)
                } else {
                    put("history_fail_duration", duration)
                }
            }, JSONObject().apply {
                put("get_chat_history_size", size)
            })
    }

    fun reportSendMessageClick(content: String) {
        SdkMonitor.monitorEvent(
            "classroom_chat_service", JSONObject().apply {
                put("send_chat_message_click", 0)
            }, null, JSONObject().apply {
                put("content", content)
            })
    }

    /**
     * Follows the same split as reportChatHistory: status 0 records success_duration and any other
     * status records fail_duration, with the content in the last object.
     */
    fun reportSendMessageResult(status: Int, content: String, duration: Long) {
        SdkMonitor.monitorEvent(
            "classroom_chat_service", JSONObject().apply {
                put("send_chat_message_status", status)
            }, JSONObject().apply {
                if (status == 0) {
                    put("success_duration", duration)
                } else {
                    put("fail_duration", duration)
                }
            }, JSONObject().apply {
                put("content", content)
            })
    }

}
