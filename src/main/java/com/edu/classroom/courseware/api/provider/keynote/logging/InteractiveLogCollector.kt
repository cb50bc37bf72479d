/*
 * Turns the render lifecycle of a lego or cocos interactive courseware page into log entries,
 * SdkMonitor events and KeynotePageReporter calls. onPageStart opens one load window by setting
 * the loading flag, the start time and the data URL. onPageSuccess or onPageError closes that
 * window, and repeat start calls inside it are only logged. onPageLoad and the data-load path
 * measure from the same start time, and the data path can use a separate data start time set by
 * onDataLoad("start"). logType chooses the metric key names and the reporter file type: "cocos"
 * maps to the cocos type and every other value maps to the interactive type.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging

import android.os.Bundle
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoParamsManager
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveStatusInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * logType defaults to "lego". onPageLoad has branches only for "lego" and "cocos", and
 * reportDataLoad calls reportWebViewShow only for "lego".
 */
open class InteractiveLogCollector(private val logType: String = "lego") : PageRenderCallback {

    /**
     * True from the first onPageStart until the next onPageSuccess or onPageError. While it is
     * true, further onPageStart calls keep the first start time and URL.
     */
    private var loading = false
    private var startTime = 0L
    private var dataUrl: String? = ""
    /**
     * Stays zero until onDataLoad("start") runs, and reportDataLoad falls back to startTime while
     * it is zero. It is never cleared, so later data loads reuse the last start value.
     */
    private var dataStartTime = 0L
    /**
     * Read once at construction and appended to every versioned metric key, e.g.
     * interactive_load_finish_status_V2.
     */
    open val version = if (LegoParamsManager.isLegoVersion()) "V2" else "V1"

    init {
        val type = if (logType == "cocos") FileType.FileTypeCocos else FileType.FileTypeInteractive
        // Records the load start as soon as the collector is built, before any page callback
        // arrives.
        KeynotePageReporter.recordLoadStartTime(type, NtpClock.currentTimeMillis())
    }

    /**
     * 课件首页开始加载
     */
    open fun onPageStart(url: String?) {
        if (!loading) {
            loading = true
            startTime = NtpClock.currentTimeMillis()
            dataUrl = url
            logEvent("courseware_interactive_load_begin", Bundle().apply {
                putString("url", url)
                putString("file_type", logType)
            })
            // Any JSONException raised while building this payload is caught and dropped; the
            // begin event above has already been logged by then.
            try {
                SdkMonitor.monitorEvent("classroom_courseware_service",
                    JSONObject().apply {
                        put("use_ttwebview", if (ClassroomConfig.requireConfig().businessConfig.courseWareConfig.useTTWebView()) 1 else 0)
                    },
                    null, null
                )
            } catch (e: JSONException) {
            }
        } else {
            CoursewareLogger.INSTANCE.info("InteractiveLogCollector onPageStart reload:$url")
        }
    }

    /**
     * 核心API调用异常
     */
    open fun onH5Error(errorType: String, error: String?) {
        // Only errorType goes into the bundle; the error text is not logged.
        logEvent("courseware_interactive_failure", Bundle().apply { putString("type", errorType) })
    }

    /**
     * 状态接收/发送事件
     */
    override fun onStatusSend(way: String, info: InteractiveStatusInfo?, ignore: Boolean) {
        logEvent("courseware_interactive_status", Bundle().apply {
            putString("way", way)
            putString("file_type", logType)
            // A null info yields seq_id 0 and an empty page_id rather than leaving the keys out.
            putLong("seq_id", info?.seq_id ?: 0L)
            putString("page_id", info?.page_id ?: "")
            putBoolean("ignore", ignore)
        })
    }

    /**
     * 音视频播放开始/结束回调
     */
    open fun onMediaStart(page_id: String?, media_type: Int) {
        logEvent("courseware_interactive_media", Bundle().apply {
            putString("page_id", page_id)
            putInt("type", media_type)
        })
    }

    open fun onMediaEvent(page_id: String?, media_type: Int) {
        logEvent("courseware_interactive_on_media", Bundle().apply {
            putString("page_id", page_id)
            putInt("type", media_type)
        })
    }

    open fun onPageLoad() {
        // Not guarded by loading, so the duration is always measured from the most recent
        // startTime, whatever the current state.
        val newTime = NtpClock.currentTimeMillis() - startTime
        logEvent("courseware_interactive_page_load", Bundle().apply {
            putLong("duration", newTime)
            putString("url", dataUrl)
        })
        val type = if(logType == "cocos") FileType.FileTypeCocos else FileType.FileTypeInteractive
        KeynotePageReporter.reportTemplateShow(type, newTime)
        if (logType == "lego") {
            // Only durations from 1 to 60000 ms inclusive reach this metric. For example, 0 or
            // 60001 skips this call entirely.
            if (isValidDuration(newTime)) {
                SdkMonitor.monitorEvent(
                    "classroom_courseware_service",
                    null,
                    JSONObject().apply {
                        put("interactive_page_load_duration_$version", newTime)
                    },
                    null
                )
            }
        } else if (logType == "cocos") {
            KeynotePageReporter
                .reportWebViewShow(FileType.FileTypeCocos, newTime, 0)
            //cocos页面秒开率监控
            val preloadCache: Int = if (
                    dataUrl != null &&
                    ResourceManagerImpl.getSaveDirForUrl(dataUrl!!).let { it.exists() && it.isDirectory }
                ) {
                    1
                } else {
                    0
                }
            // Unlike the lego branch, this call is always made. An out-of-range duration passes
            // null as the third argument, and the resource URL is still sent.
            SdkMonitor.monitorEvent(
                "classroom_courseware_preload_service",
                null,
                if (isValidDuration(newTime)) JSONObject().apply {
                    // The load counts as preloaded only if preloading is allowed and the cache
                    // directory was found. If either is missing, the without_preload key is used.
                    if (ResourceManagerImpl.isPreloadAllowed() && preloadCache != 0) {
                        put("cocos_page_load_duration_V2_with_preload", newTime)
                    } else {
                        put("cocos_page_load_duration_V2_without_preload", newTime)
                    }
                } else {
                    null
                },
                JSONObject().apply {
                    put("cocos_resource_url", dataUrl)
                })
        }
    }

    override fun onPageSuccess(url: String?, useOfflineFile: Int, hitGecko: Int) {
        // Only the first completion after onPageStart reports. A later success or error call finds
        // loading false and does nothing.
        if (loading) {
            loading = false
            val newTime = NtpClock.currentTimeMillis() - startTime
            logEvent("courseware_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "0")
                putLong("duration", newTime)
            })
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                JSONObject().apply {
                    if (logType == "cocos") {
                        put("cocos_load_finish_status_$version", "0")
                    } else {
                        put("interactive_load_finish_status_$version", "0")
                    }
                    put("courseware_show_file_type", logType)
                    // -1 marks an unknown value, so the key is left out instead of being sent as
                    // -1.
                    if (useOfflineFile != -1) {
                        put("use_offline_file", useOfflineFile)
                    }
                    if (hitGecko != -1) {
                        put("hitGecko", hitGecko)
                    }
                },
                if (isValidDuration(newTime)) JSONObject().apply {
                    if (logType == "cocos") {
                        put("cocos_load_finish_duration_$version", newTime)
                    } else {
                        put("interactive_load_finish_duration_$version", newTime)
                    }
                } else {
                    null
                }, null
            )
        }
    }

    override fun onPageError(url: String?, errorCode: Int?, errorMsg: String?, useOfflineFile: Int, hitGecko: Int) {
        if (loading) {
            loading = false
            val duration = NtpClock.currentTimeMillis() - startTime
            logEvent("courseware_interactive_load_finish", Bundle().apply {
                putString("url", url)
                putString("status", "1")
                putLong("duration", duration)
            })
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                JSONObject().apply {
                    if (logType == "cocos") {
                        put("cocos_load_finish_status_$version", "1")
                    } else {
                        put("interactive_load_finish_status_$version", "1")
                    }
                    put("courseware_show_file_type", logType)
                    if (useOfflineFile != -1) {
                        put("use_offline_file", useOfflineFile)
                    }
                    if (hitGecko != -1) {
                        put("hitGecko", hitGecko)
                    }
                },
                if (isValidDuration(duration)) JSONObject().apply {
                    if (logType == "cocos") {
                        put("cocos_load_finish_duration_$version", duration)
                    } else {
                        put("interactive_load_finish_duration_$version", duration)
                    }
                } else {
                    null
                }, null
            )
            // / 监控上报错误，错误码 13
            val fileType = if(logType == "cocos") FileType.FileTypeCocos else FileType.FileTypeInteractive
            // Error code 13 is paired with a detail string built from errorCode. For example, 404
            // gives "lego_404", and a null code gives "lego_-1".
            KeynotePageReporter.reportTemplateShow(fileType, duration, 13, "lego_${errorCode?: -1}",errorMsg)
        }
    }

    /**
     * 数据请求结果监控
     */
    open fun onDataLoad(status: String) {
        // Any status other than the three known ones is only logged and changes no state.
        when (status) {
            "success" -> reportDataLoad(true)
            "fail" -> reportDataLoad(false)
            "start" -> {
                // 数据加载状态 1：加载中
                KeynotePageReporter.setDataLoadStatus(1)
                dataStartTime = NtpClock.currentTimeMillis()
                CoursewareLogger.INSTANCE.info("InteractiveLogCollector onDataLoad dataUrl:$dataUrl status:$status")
            }
            else -> CoursewareLogger.INSTANCE.info("InteractiveLogCollector onDataLoad dataUrl:$dataUrl status:$status")
        }
    }

    private fun reportDataLoad(success: Boolean) {
        // duration1 runs from page start and feeds reportWebViewShow. duration2 runs from the data
        // start, or from page start if "start" never came. For example, startTime 1000,
        // dataStartTime 0 and a clock of 1800 give 800.
        val duration1 = NtpClock.currentTimeMillis() - startTime
        val duration2 = NtpClock.currentTimeMillis() - if (dataStartTime == 0L) startTime else dataStartTime
        val status = if (success) "0" else "1"
        logEvent("courseware_interactive_data_load", Bundle().apply {
            putString("status", status)
            putString("url", dataUrl)
            putLong("duration", duration2)
        })
        // Unlike the page metrics, the data-load duration is sent without the 1..60000 ms range
        // check.
        SdkMonitor.monitorEvent(
            "classroom_courseware_service",
            JSONObject().apply {
                put("interactive_data_load_status_$version", status)
            },
            JSONObject().apply {
                put("interactive_data_load_duration_$version", duration2)
            }, null
        )
        // 错误码：0 无错误，10 数据加载失败
        var errorCode = 0
        val reporter = KeynotePageReporter
        if (success) {
            // 数据加载状态 2：成功
            reporter.setDataLoadStatus(2)
        } else {
            // 数据加载状态 0：失败
            reporter.setDataLoadStatus(0)
            errorCode = 10
        }
        // Called for both outcomes, with error code 0 on success and 10 on failure.
        reporter.reportDataLoadNotSupported(duration2, errorCode)
        if (logType == "lego") {
            // Inside this branch logType is "lego", so the type argument always resolves to
            // FileTypeInteractive.
            reporter.reportWebViewShow(
                if(logType == "cocos") FileType.FileTypeCocos else FileType.FileTypeInteractive,
                duration1,
                errorCode
            )
        }
    }

    private fun isValidDuration(duration: Long) = duration in 1..60000

    /**
     * Protected so that subclasses can write events to the same logger.
     */
    protected fun logEvent(msg: String, bundle: Bundle?) {
        CoursewareLogger.INSTANCE.info(msg, bundle)
    }
}
