/*
 * Collects timing and outcome data for courseware keynote pages and sends it as info events
 * through CoursewareLogger and as monitor events through SdkMonitor and QualityMonitor. One object
 * holds the shared mutable state that every report reads: load start times, the page show start
 * time, the data-load status and the interactive type label. recordLoadStartTime and
 * reportShowBegin set the timestamps from which trace ids and durations are derived.
 * reportPageShowSuccess or reportPageShowFailure then close a show by logging end events and
 * clearing pageStartTime. Several show and rebuild events also carry release flags read from the
 * classroom web-view settings.
 */
package com.edu.classroom.courseware.api.provider.keynote.logging

import android.os.Bundle
import androidx.core.os.bundleOf
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import com.edu.classroom.courseware.api.provider.keynote.KeynoteFileTypes
import com.edu.classroom.courseware.api.provider.keynote.WebViewFactory
import edu.drariza.page.Courseware
import edu.drariza.page.FileType
import edu.drariza.page.InteractiveVersion
import org.json.JSONObject

object KeynotePageReporter {
    /**
     * Chooses enter_type "first" or "other", and decides whether first-show keys and the
     * enter_room_action_id value are added to events.
     */
    private var firstPage = true
    /**
     * Keyed by the labels from fileTypeName. consumeFirstShowResult reads entries and can reset
     * them, and a missing key reads as 0.
     */
    private val firstShowCounts = HashMap<String, Int>()
    /**
     * Each incoming page id is compared with this page. While it is null, every ?. lookup gives
     * null, so courseware_id and page_id are logged as null and fileTypeName falls back to
     * "static".
     */
    private var currentPage: KeynotePage? = null
    /**
     * Start time of a Cocos load. recordLoadStartTime sets it only while it is zero, and traceId
     * returns it for Cocos events.
     */
    private var interactiveLoadTime = 0L
    /**
     * Start time of any non-Cocos load. traceId returns it only for FileTypeInteractive; H5 falls
     * through to pageStartTime.
     */
    private var h5LoadTime = 0L
    /**
     * Set by reportShowBegin and cleared to 0 once a show end is logged. A value of 0 means no
     * show is open, so end events and their durations are skipped.
     */
    private var pageStartTime = 0L
    
    /**
     * Sent as data_load_status only for interactive pages; reportPageShow sends 2 for every other
     * type.
     */
    private var dataLoadStatus = 0
    /**
     * Set by updateInteractiveType and attached to the info, data-load, page, template and
     * web-view events.
     */
    private var interactiveType = "unKnown"

    /**
     * Logs a rebuild outcome under a Lego or Cocos event name. Any other file type, null included,
     * logs nothing.
     */
    private fun reportRebuildStatus(fileType: FileType?, status: Int) {
        when (fileType) {
            FileType.FileTypeInteractive -> CoursewareLogger.INSTANCE.info(
                "courseware_lego_rebuild_show_result",
                bundleOf("status" to status).apply { putReleaseFlags(this) }
            )
            FileType.FileTypeCocos -> CoursewareLogger.INSTANCE.info(
                "courseware_cocos_rebuild_show_result",
                bundleOf("status" to status).apply { putReleaseFlags(this) }
            )
            else -> {}
        }
    }
    
    /**
     * Reads the four switches from the settings on each call, so an event carries the values in
     * force when it is logged. It changes and returns the same bundle, which lets callers use it
     * inside apply.
     */
    private fun putReleaseFlags(bundle: Bundle): Bundle {
        val classroomSettings = ClassroomSettingsManager
        bundle.putBoolean("release_lego_keynote_when_change", classroomSettings.getClassroomCoreSettings().webViewSettings().releaseLegoKeynoteWhenChange)
        bundle.putBoolean("release_cocos_keynote_when_change", classroomSettings.getClassroomCoreSettings().webViewSettings().releaseCocosKeynoteWhenChange)
        bundle.putBoolean("release_lego_when_quiz_end", classroomSettings.getClassroomCoreSettings().webViewSettings().releaseLegoWhenQuizEnd)
        bundle.putBoolean("release_cocos_when_quiz_end", classroomSettings.getClassroomCoreSettings().webViewSettings().releaseCocosWhenQuizEnd)
        return bundle
    }

    /**
     * The success form of reportRebuildStatus: it uses the same event names, fixes status at 0 and
     * adds the measured duration.
     */
    private fun reportRebuildDuration(fileType: FileType?, duration: Long) {
        when (fileType) {
            FileType.FileTypeInteractive -> CoursewareLogger.INSTANCE.info(
                "courseware_lego_rebuild_show_result",
                bundleOf("duration" to duration, "status" to 0).apply { putReleaseFlags(this) }
            )
            FileType.FileTypeCocos -> CoursewareLogger.INSTANCE.info(
                "courseware_cocos_rebuild_show_result",
                bundleOf("duration" to duration, "status" to 0).apply { putReleaseFlags(this) }
            )
            else -> {}
        }
    }

    /**
     * Picks the timestamp for the file type and turns it into a string, and a zero timestamp gives
     * "". Example: Cocos with interactiveLoadTime 1700 gives "1700", while H5 or null reads
     * pageStartTime and gives "" once a show has ended.
     */
    private fun traceId(fileType: FileType?): String {
        return when (fileType) {
            FileType.FileTypeCocos -> interactiveLoadTime
            FileType.FileTypeInteractive -> h5LoadTime
            else -> pageStartTime
        }.takeIf {
            it != 0L
        }?.toString() ?: ""
    }

    /**
     * Keeps only the first start time per slot, because a slot is written only while it is zero. A
     * null type fills both slots, Cocos fills interactiveLoadTime, and any other type fills
     * h5LoadTime. Example: (Cocos, 100) followed by (null, 200) leaves interactiveLoadTime 100 and
     * h5LoadTime 200.
     */
    fun recordLoadStartTime(type: FileType?, loadStartTime: Long) {
        if (type == null){
            if (interactiveLoadTime == 0L) {
                interactiveLoadTime = loadStartTime
            }
            if (h5LoadTime == 0L) {
                h5LoadTime = loadStartTime
            }
        } else if (type == FileType.FileTypeCocos) {
            if (interactiveLoadTime == 0L) {
                interactiveLoadTime = loadStartTime
            }
        } else {
            if (h5LoadTime == 0L) {
                h5LoadTime = loadStartTime
            }
        }
    }

    /**
     * Null and any type not listed here are reported as "static".
     */
    private fun fileTypeName(fileType: FileType?) = when (fileType) {
        FileType.FileTypeInteractive -> "interactive"
        FileType.FileTypeH5 -> "h5"
        FileType.FileTypeCocos -> "cocos"
        else -> "static"
    }

    /**
     * Logs classroom_courseware_page_service. A negative isUseOffLineFile and a hitGecko of -1 are
     * left out. A null or negative duration sends no metric object at all.
     */
    private fun reportPageService(
        fileType: FileType?,
        status: Int,
        duration: Long?,
        firstPage: Boolean,
        isUseOffLineFile: Int,
        hitGecko: Int
    ) {
        val extraValue = JSONObject()
        extraValue.put("enter_type", if (firstPage) "first" else "other")
        extraValue.put("courseware_show_result", status)
        extraValue.put("file_type", fileTypeName(fileType))
        if (isUseOffLineFile >= 0) {
            extraValue.put("use_offline_file", isUseOffLineFile)
        }
        if (hitGecko != -1) {
            extraValue.put("hitGecko", hitGecko)
        }

        val metricValue = if (duration != null && duration >= 0) {
            JSONObject().put(
                "courseware_show_duration",
                duration
            )
        } else {
            null
        }

        SdkMonitor.monitorEvent("classroom_courseware_page_service", null, metricValue, extraValue)
    }

    fun isFirstPage(): Boolean {
        return firstPage
    }

    /**
     * cocos 页面且尚未设置 keynote 内容时返回 1
     * 其他情况返回记录的状态，removePageType 为 true 时将其清零
     */
    fun consumeFirstShowResult(pageType: FileType?, removePageType: Boolean = true): Int {
        if (pageType == FileType.FileTypeCocos && currentPage == null) {
            return 1
        }
        // The count is stored per label, so every type that maps to "static" shares one entry.
        val fileTypeName = fileTypeName(pageType)
        val existResult = firstShowCounts[fileTypeName]
        // The entry is set to 0 rather than removed, so a second consume returns 0 either way.
        if (removePageType) {
            firstShowCounts[fileTypeName] = 0
        }
        return existResult ?: 0
    }

    fun reportInfoGet(
        duration: Long,
        coursewareId: String,
        status: Int = 0,
        code: String = "",
        cause: String? = null
    ) {
        // Compares the two start times to choose the trace id. Example: interactiveLoadTime 500
        // and h5LoadTime 300 choose Cocos, which gives trace "500". Equal values choose
        // interactive, which reads h5LoadTime.
        val fileType = if (interactiveLoadTime > h5LoadTime) FileType.FileTypeCocos else FileType.FileTypeInteractive
        CoursewareLogger.INSTANCE.info(
            "courseware_info_get", bundleOf(
                "duration" to duration.toString(),
                "status" to KeynoteFileTypes.mapType(status),
                "courseware_id" to coursewareId,
                "err_code" to code,
                "trace_id" to traceId(fileType),
                "interactive_type" to interactiveType,
                "cause" to cause
            )
        )
    }

    /**
     * The err_code is fixed at not_support, and the trace id comes from h5LoadTime. The page
     * fields come from currentPage and can be null.
     */
    fun reportDataLoadNotSupported(duration: Long, interactiveStatus : Int) {
        val params = bundleOf(
            "duration" to duration.toString(),
            "courseware_id" to currentPage?.coursewareId,
            "status" to KeynoteFileTypes.mapType(interactiveStatus),
            "err_code" to "not_support",
            "page_id" to currentPage?.pageId,
            "trace_id" to traceId(FileType.FileTypeInteractive),
            "interactive_type" to interactiveType
        )
        CoursewareLogger.INSTANCE.info("courseware_data_load", params)
    }

    fun reportPageShowFailure(
        pageId: String?,
        status: Int,
        error: Throwable? = null,
        isCocosFailure: Boolean = false,
        isUseOffLineFile: Int = -1,
        hitGecko: Int = -1
    ) {
        val result = KeynoteFileTypes.mapType(status)
        // A pageId that differs from the current page logs only a jump record and reports the
        // render as unsuccessful. No show end is logged and pageStartTime is left as it is.
        if (pageId != currentPage?.pageId) {
            val logError = bundleOf(
                "page_id_begin" to pageId,
                "page_id_end" to currentPage?.pageId,
                "status" to result
            )
            CoursewareLogger.INSTANCE.info("onPageShowFailureLog jumped page", logError)
            QualityMonitor.onCoursewareRender(false)
        } else {
            // The duration is computed before the pageStartTime check, so it only means something
            // when that check passes.
            val duration = NtpClock.currentTimeMillis() - pageStartTime
            val fileType = fileTypeName(currentPage?.pageType)
            // Only a show opened by reportShowBegin is closed. Clearing pageStartTime afterwards
            // stops a second report for the same show from logging another end.
            if (pageStartTime > 0) {
                CoursewareLogger.INSTANCE.info(
                    "courseware_show_end", bundleOf(
                        "courseware_id" to currentPage?.coursewareId,
                        "page_id" to pageId,
                        "status" to result,
                        "duration" to duration,
                        "enter_type" to QualityMonitor.enterType,
                        "file_type" to fileType,
                        "trace_id" to traceId(null),
                        "enter_room_action_id" to if (firstPage) QualityMonitor.enterRoomActionId else ""
                    ).apply { putReleaseFlags(this) }
                )
                if (isCocosFailure) {
                    reportRebuildStatus(currentPage?.pageType, result)
                }
                // Passes the raw status, because reportPageShow maps it itself and consumes the
                // first-show count. With no error or no cause, the cause becomes the string
                // "null".
                reportPageShow(duration, status, "not_support", (error?.cause).toString())
                pageStartTime = 0
            }

            // A mapped result of 4 is passed to onCoursewareRender as true; every other failure
            // result is passed as false.
            if (result == 4) {
                QualityMonitor.onCoursewareRender(true)
            } else {
                QualityMonitor.onCoursewareRender(false)
            }

            // Cocos keys gain a _cocos suffix, for example courseware_show_cocos_result, while
            // interactive and H5 pages use courseware_show_result.
            val suffix = if (currentPage?.pageType == FileType.FileTypeCocos) {
                "_cocos"
            } else {
                ""
            }

            // 失败时不上报耗时
            val categoryValue = when (currentPage?.pageType) {
                // Interactive, H5 and Cocos pages also report the file type label; any other type
                // uses the static key names.
                FileType.FileTypeInteractive, FileType.FileTypeH5, FileType.FileTypeCocos -> {
                    JSONObject().put(
                        "courseware_show${suffix}_result", result
                    ).apply {
                        if (firstPage) {
                            put("courseware_show_first${suffix}_result", result)
                        }
                        put("courseware_show_file_type", fileType)
                    }
                }
                else -> {
                    JSONObject().put(
                        "courseware_static_show_result", result
                    ).apply {
                        if (firstPage) {
                            put("courseware_static_show_first_result", result)
                        }
                    }
                }
            }
            val metricValue = null
            val extraValue = JSONObject().put(
                "page_id", pageId
            )
            SdkMonitor.monitorEvent(
                "classroom_courseware_service", categoryValue, metricValue, extraValue
            )
            // A null duration makes reportPageService leave out the metric object.
            reportPageService(
                currentPage?.pageType, result, null, firstPage, isUseOffLineFile, hitGecko
            )
        }
        // Runs after both branches, so the throwable is logged even when the failure belongs to
        // another page.
        CoursewareLogger.INSTANCE.error("onPageShowFailureLog", error)
    }

    fun reportShowBegin(from: String) {
        // Overwrites any earlier start time, so a begin with no end is replaced by the next begin.
        // Because traceId(null) reads pageStartTime, the trace_id is this new start time.
        pageStartTime = NtpClock.currentTimeMillis()
        CoursewareLogger.INSTANCE.info(
            "courseware_show_begin", bundleOf(
                "courseware_id" to currentPage?.coursewareId,
                "page_id" to currentPage?.pageId,
                "file_type" to fileTypeName(currentPage?.pageType),
                "first_page" to if (firstPage) {
                    1
                } else {
                    0
                },
                "trace_id" to traceId(null),
                "enter_room_action_id" to if (firstPage) QualityMonitor.enterRoomActionId else "",
                "from" to from
            ).apply { putReleaseFlags(this) }
        )
    }

    fun reportPageShowSuccess(
        pageId: String?,
        duration: Long,
        isCocosRebuildSuccess: Boolean = false,
        isUseOffLineFile: Int = -1,
        hitGecko: Int = -1
    ) {
        // A mismatch logs only the jump; onCoursewareRender(true) still runs at the end.
        if (pageId != currentPage?.pageId) {
            CoursewareLogger.INSTANCE.info(
                "onPageShowSuccessLog jumped page", bundleOf(
                    "page_id_begin" to pageId,
                    "page_id_end" to currentPage?.pageId
                )
            )
        } else {
            val fileType = fileTypeName(currentPage?.pageType)
            val suffix = if (currentPage?.pageType == FileType.FileTypeCocos) {
                "_cocos"
            } else {
                ""
            }
            // showDuration is measured from reportShowBegin and is separate from the duration the
            // caller passes in, which feeds the monitor metrics.
            if (pageStartTime > 0) {
                val showDuration = NtpClock.currentTimeMillis() - pageStartTime
                CoursewareLogger.INSTANCE.info(
                    "courseware_show_end", bundleOf(
                        "courseware_id" to currentPage?.coursewareId,
                        "page_id" to pageId,
                        "duration" to showDuration,
                        "status" to 0,
                        "enter_type" to QualityMonitor.enterType,
                        "file_type" to fileType,
                        "trace_id" to traceId(null),
                        "enter_room_action_id" to if (firstPage) QualityMonitor.enterRoomActionId else ""
                    ).apply { putReleaseFlags(this) }
                )
                // The rebuild duration is reported only inside an open show, because it needs
                // showDuration.
                if (isCocosRebuildSuccess) {
                    reportRebuildDuration(currentPage?.pageType, showDuration)
                }
                reportPageShow(showDuration, 0, "", null)
                pageStartTime = 0
            }

            // Success always reports result 0, using the same key layout as the failure path.
            val categoryValue = when (currentPage?.pageType) {
                FileType.FileTypeInteractive,
                FileType.FileTypeH5,
                FileType.FileTypeCocos -> {
                    JSONObject().put(
                        "courseware_show${suffix}_result", 0
                    ).apply {
                        put("courseware_show_file_type", fileType)
                    }
                }
                else -> {
                    JSONObject().put(
                        "courseware_static_show_result", 0
                    )
                }
            }
            val metricValue = JSONObject()
            // Gives courseware_show, courseware_show_cocos or courseware_static_show.
            val prefix = when (currentPage?.pageType) {
                FileType.FileTypeInteractive, FileType.FileTypeH5, FileType.FileTypeCocos -> {
                    "courseware_show$suffix"
                }
                else -> {
                    "courseware_static_show"
                }
            }
            // A negative duration is left out of the metrics.
            metricValue.putNonNegative("${prefix}_duration", duration)
            // replaceFirst turns courseware_show_cocos into courseware_show_first_cocos and
            // courseware_static_show into courseware_static_show_first. This gives keys such as
            // courseware_show_first_cocos_duration.
            if (firstPage) {
                categoryValue.put(
                    "${prefix.replaceFirst("show", "show_first")}_result", 0
                )
                metricValue.putNonNegative("${prefix.replaceFirst("show", "show_first")}_duration", duration)
                // A negative duration skips the quality reports, matching the way putNonNegative
                // drops it.
                if (duration >= 0) {
                    if (currentPage?.pageType == FileType.FileTypeInteractive
                        || currentPage?.pageType == FileType.FileTypeCocos
                        || currentPage?.pageType == FileType.FileTypeH5
                    ) {
                        QualityMonitor.reportInteractiveCoursewareDuration(duration);
                        // The web-view first-show duration is reported with a flag that is true
                        // only for Cocos pages.
                        WebViewFactory.reportFirstShowDuration(currentPage?.pageType == FileType.FileTypeCocos, duration);
                    } else {
                        QualityMonitor.reportStaticCoursewareDuration(duration)
                    }
                }
            }
            val extraValue = JSONObject().put(
                "page_id", pageId
            )
            SdkMonitor.monitorEvent(
                "classroom_courseware_service", categoryValue, metricValue, extraValue
            )
            reportPageService(
                currentPage?.pageType, 0, duration, firstPage, isUseOffLineFile, hitGecko
            )
        }
        // Runs for matching and jumped pages alike.
        QualityMonitor.onCoursewareRender(true)
    }

    /**
     * The check goes through toLong, so a fraction between -1 and 0 truncates to 0 and is kept.
     */
    private fun JSONObject.putNonNegative(name: String, value: Number) {
        if (value.toLong() >= 0) {
            put(name, value)
        }
    }

    /**
     * Logs courseware_page_show for currentPage. Consuming with true resets that type's first-show
     * count, so later reports send 0 for it.
     */
    fun reportPageShow(
        duration: Long,
        status: Int = 0,
        code: String = "",
        cause: String? = null
    ) {
        // This local shadows the field.
        val dataLoadStatus = if (currentPage?.pageType == FileType.FileTypeInteractive) dataLoadStatus else 2
        CoursewareLogger.INSTANCE.info(
            "courseware_page_show", bundleOf(
                "duration" to duration.toString(),
                "status" to KeynoteFileTypes.mapType(status),
                "courseware_id" to currentPage?.coursewareId,
                "err_code" to code,
                "cause" to cause,
                "page_id" to currentPage?.pageId,
                "trace_id" to traceId(currentPage?.pageType),
                "data_load_status" to dataLoadStatus.toString(),
                "enter_room_action_id" to if (firstPage) QualityMonitor.enterRoomActionId else "",
                "interactive_type" to interactiveType,
                "page_file_type_first_show" to consumeFirstShowResult(currentPage?.pageType, true),
                "page_file_type" to fileTypeName(currentPage?.pageType)
            )
        )
    }

    /**
     * Uses the caller's fileType, not currentPage's type, for both the label and the trace id.
     */
    fun reportTemplateShow(
        fileType: FileType,
        duration: Long,
        status: Int = 0,
        code: String = "",
        cause: String? = null
    ) {
        CoursewareLogger.INSTANCE.info(
            "courseware_template_show", bundleOf(
                "duration" to duration.toString(),
                "status" to KeynoteFileTypes.mapType(status),
                "courseware_id" to currentPage?.coursewareId,
                "err_code" to code,
                "page_id" to currentPage?.pageId,
                "page_file_type" to fileTypeName(fileType),
                "trace_id" to traceId(fileType),
                "interactive_type" to interactiveType,
                "cause" to cause
            )
        )
    }

    /**
     * Reads the first-show count without resetting it, so a later reportPageShow still sees and
     * consumes it.
     */
    fun reportWebViewShow(fileType: FileType, duration: Long, status: Int) {
        CoursewareLogger.INSTANCE.info(
            "courseware_webview_show", bundleOf(
                "duration" to duration.toString(),
                "status" to KeynoteFileTypes.mapType(status),
                "courseware_id" to currentPage?.coursewareId,
                "err_code" to "not_support",
                "page_id" to currentPage?.pageId,
                "page_file_type" to fileTypeName(fileType),
                "trace_id" to traceId(fileType),
                "enter_room_action_id" to if (firstPage) QualityMonitor.enterRoomActionId else "",
                "page_file_type_first_show" to consumeFirstShowResult(fileType, false),
                "interactive_type" to interactiveType
            )
        )
    }

    fun setDataLoadStatus(status: Int) {
        dataLoadStatus = status
    }
    
    /**
     * A null interactive_info or any other version gives "unKnown", which is also the starting
     * value.
     */
    fun updateInteractiveType(courseware: Courseware){
        interactiveType = when(courseware.interactive_info?.version){
            InteractiveVersion.InteractiveVersionLego -> "lego_2.0"
            InteractiveVersion.InteractiveVersionDefault -> "lego_1.0"
            else -> "unKnown"
        }
    }
}
