/*
 * Logs the load of a quiz interactive page and sends its status and durations to SdkMonitor under
 * the quiz service. onPageStart opens one load window by setting started, the start time and the
 * data URL. onPageSuccess or onPageError closes that window and reports once. onPageLoad and the
 * data-load path measure from the same start time, and onDataLoad("start") sets a separate data
 * start time that reportDataLoad prefers.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging

import android.os.Bundle
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import edu.drariza.page.InteractiveStatusInfo
import org.json.JSONObject

/**
 * Keeps the same callback contract as InteractiveLogCollector. It applies no range check to
 * durations and makes no KeynotePageReporter calls.
 */
class QuizLogCollector : PageRenderCallback {

    private var dataUrl: String? = ""
    private var startTime = 0L
    private var dataStartTime = 0L
    /**
     * Guards the load window: true from the first onPageStart until the next onPageSuccess or
     * onPageError, so repeat starts keep the first timestamp and URL.
     */
    private var started = false
    /**
     * Evaluated once per instance and appended to every metric key, e.g.
     * interactive_data_load_status_V1.
     */
    private val version = if (LegoParamsManager.isLegoVersion()) "V2" else "V1"

    /**
     * 课件首页开始加载
     */
    fun onPageStart(url: String?) {
        if (!started) {
            started = true
            startTime = NtpClock.currentTimeMillis()
            dataUrl = url
            logEvent("QuizInteractiveLogCollector#onPageStart", "quiz_interactive_load_begin", Bundle().apply {
                putString("url", url)
            })
        } else {
            CoursewareLogger.INSTANCE.info("QuizInteractiveLogCollector#onPageStart，already start, reload:$url")
        }
    }

    /**
     * 核心API调用异常
     */
    fun onH5Error(errorType: String, error: String?) {
        logEvent("QuizInteractiveLogCollector#onH5Error", "quiz_interactive_failure", Bundle().apply { putString("type", errorType) })
    }

    /**
     * 状态接收/发送事件
     */
    override fun onStatusSend(way: String, info: InteractiveStatusInfo?, ignore: Boolean) {

    }

    fun onPageLoad() {
        // Not guarded by started. If onPageStart never ran, startTime is 0 and the logged value is
        // the raw clock reading.
        val newTime = NtpClock.currentTimeMillis() - startTime
        logEvent("QuizInteractiveLogCollector#onPageLoad", "quiz_interactive_page_load", Bundle().apply {
            putLong("duration", newTime)
            putString("url", dataUrl)
        })
    }

    override fun onPageSuccess(url: String?, useOfflineFile: Int, hitOfflineFile: Int) {
        // Only the first completion in a window reports. Later calls see started as false and
        // return without logging.
        if (started) {
            started = false
            val newTime = NtpClock.currentTimeMillis() - startTime
            logEvent("QuizInteractiveLogCollector#onPageSuccess", "quiz_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "0")
                putLong("duration", newTime)
            })
            SdkMonitor.monitorEvent(
                "classroom_quiz_service",
                JSONObject().apply {
                    put("interactive_load_finish_status_$version", "0")
                    // The offline-hit flag is sent under the hitGecko key and left out when it is
                    // -1. useOfflineFile is never sent.
                    if (hitOfflineFile != -1) {
                        put("hitGecko", hitOfflineFile)
                    }
                },
                JSONObject().apply {
                    put("interactive_load_finish_duration_$version", newTime)
                }, null
            )
        }
    }

    override fun onPageError(url: String?, errorCode: Int?, errorMsg: String?, useOfflineFile: Int, hitOfflineFile: Int) {
        if (started) {
            started = false
            val duration = NtpClock.currentTimeMillis() - startTime
            logEvent("QuizInteractiveLogCollector#onPageError", "quiz_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "1")
                putLong("duration", duration)
            })
            SdkMonitor.monitorEvent(
                "classroom_quiz_service",
                JSONObject().apply {
                    put("interactive_load_finish_status_$version", "1")
                    if (hitOfflineFile != -1) {
                        put("hitGecko", hitOfflineFile)
                    }
                },
                JSONObject().apply {
                    put("interactive_load_finish_duration_$version", duration)
                }, null
            )
        }
    }

    /**
     * 数据请求结果监控
     */
    fun onDataLoad(status: String) {
        // Unknown statuses are only logged. Only "start" changes state.
        when (status) {
            "success" -> reportDataLoad(true)
            "fail" -> reportDataLoad(false)
            "start" -> {
                dataStartTime = NtpClock.currentTimeMillis()
                CoursewareLogger.INSTANCE.info("QuizInteractiveLogCollectoronDataLoad", Bundle().apply {
                    putString("data_url", dataUrl)
                    putString("status", status)
                })
            }
            else -> CoursewareLogger.INSTANCE.info("QuizInteractiveLogCollectoronDataLoad", Bundle().apply {
                putString("data_url", dataUrl)
                putString("status", status)
            })
        }
    }

    private fun reportDataLoad(success: Boolean) {
        // Measured from dataStartTime, or from startTime when onDataLoad("start") never ran.
        // dataStartTime is never cleared, so a later load without a new start reuses it. For
        // example, dataStartTime 2000 and a clock of 2600 give 600.
        val duration2 = NtpClock.currentTimeMillis() - if (dataStartTime == 0L) startTime else dataStartTime
        // "0" means success and "1" means failure, matching the status values in the load-finish
        // events.
        val status = if (success) "0" else "1"
        logEvent("QuizInteractiveLogCollector#handleDataLoad", "quiz_interactive_data_load", Bundle().apply {
            putString("status", status)
            putString("url", dataUrl)
            putLong("duration", duration2)
        })
        SdkMonitor.monitorEvent(
            "classroom_quiz_service",
            JSONObject().apply {
                put("interactive_data_load_status_$version", status)
            },
            JSONObject().apply {
                put("interactive_data_load_duration_$version", duration2)
            }, null
        )
    }

    /**
     * The tag is prefixed to the message so quiz entries can be told apart in the shared
     * CoursewareLogger.INSTANCE.
     */
    private fun logEvent(tag: String, msg: String, bundle: Bundle?) {
        CoursewareLogger.INSTANCE.info("$tag, $msg", bundle)
    }
}
