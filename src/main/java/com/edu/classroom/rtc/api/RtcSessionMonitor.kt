/*
 * Tracks two timed flows for an RTC session and reports their outcome to the logger,
 * QualityMonitor and SdkMonitor. For joins, onJoinChannelBegin stores a start time per room in
 * joinChannelDataMap, and the matching onJoinChannelSuccess measures the duration and reports it
 * once. For publishing, startLinkmic sets a target bit mask and subscribes to publishSubject with
 * a ten-second timeout; onFirstLocalAudio and onFirstLocalVideo emit bits 1 and 2, which are OR-ed
 * into publishedTypes until they equal the target. reportPublishResult writes the final status
 * once and clears the publish state, and reset closes open joins with -1 and an open publish with
 * 3.
 */
package com.edu.classroom.rtc.api

import android.os.Bundle
import androidx.core.os.bundleOf

import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONObject

class RtcSessionMonitor {

    /**
     * True only between startLinkmic and the next reportPublishResult; it is the guard that keeps
     * a publish from being reported twice.
     */
    private var publishing = false
    private var targetLinkmicType = 0
    private var publishedTypes = AtomicInteger()
    /**
     * Assigned only in startLinkmic; the dispose calls in the flag methods run only while
     * publishing is true, which requires startLinkmic to have run first.
     */
    internal lateinit var publishDisposable: Disposable
    /**
     * A PublishSubject does not replay, so first-frame events emitted before startLinkmic
     * subscribes are not counted toward the target.
     */
    private val publishSubject = PublishSubject.create<Int>()

    private val joinChannelDataMap = hashMapOf<String, JoinChannelData>()

    private var linkStartTime = 0L
    private var traceStartTime = 0L

    private val onJoinExceptionSubject = PublishSubject.create<Int>()
    private val onVideoSessionException = AtomicBoolean(false)
    private val onJoinSessionAbort = AtomicBoolean(false)

    /**
     * Disposing first stops a pending timeout from reporting after the reset.
     */
    fun reset() {
        if (::publishDisposable.isInitialized) {
            if (!publishDisposable.isDisposed) {
                publishDisposable.dispose()
            }
        }
        for (entry in joinChannelDataMap) {
            // onJoinChannelSuccess returns early for rooms not in a join, so only joins still in
            // progress are closed, with status -1, which QualityMonitor counts as a successful
            // join; the loop only changes entry fields, not the map.
            onJoinChannelSuccess(entry.key, -1)
        }
        joinChannelDataMap.clear()
        if (publishing) {
            // 取消发布流
            reportPublishResult(3)
        }
    }

    fun clearLinkmicFlags(flag: Int) {
        // Example: target 3 with published 1, clearing flag 2 leaves target 1 and published 1,
        // which now match, so the publish is reported with status 0.
        targetLinkmicType = targetLinkmicType and flag.inv()
        publishedTypes.set(flag.inv() and publishedTypes.get())
        if (publishedTypes.get() == targetLinkmicType && publishing) {
            reportPublishResult(0)
            publishDisposable.dispose()
        }
    }

    fun addLinkmicFlags(flag: Int) {
        // Bits that were published but not targeted are kept: target 1 with published 3 (video
        // arrived too) matches after adding flag 2.
        targetLinkmicType = targetLinkmicType or flag
        if (publishedTypes.get() == targetLinkmicType && publishing) {
            reportPublishResult(0)
            publishDisposable.dispose()
        }
    }

    fun reportInitCamera(useOnerCamera: Boolean) {
        val bundle = bundleOf(
            "use_oner_camera" to useOnerCamera
        )
        CameraSwitchLogger.INSTANCE.i("init_camera", bundle)
    }

    fun onFirstLocalAudio() {
        CameraSwitchLogger.INSTANCE.i("first_local_audio")
        publishSubject.onNext(1)
    }

    fun onFirstLocalVideo() {
        CameraSwitchLogger.INSTANCE.i("first_local_video")
        publishSubject.onNext(2)
    }

    fun onJoinChannelBegin(roomid: String, result: Int) {
        var joinChannelData = joinChannelDataMap[roomid]
        if (joinChannelData == null) {
            // The entry is reused on later joins, so a second begin for the same room restarts its
            // timer rather than adding a new record.
            joinChannelData = JoinChannelData(true, 0)
            joinChannelDataMap[roomid] = joinChannelData
        }

        if (isCurrentRoom(roomid)) {
            QualityMonitor.reportPreRtcDuration()
        }
        joinChannelData.startTime = System.currentTimeMillis()
        val bundle = Bundle().apply {
            putInt("result", result)
            putString("roomid", roomid)
            putString("trace_id", QualityMonitor.formatTraceId(joinChannelData.startTime))
            putString("enter_room_action_id", QualityMonitor.enterRoomActionId)
        }
        CameraSwitchLogger.INSTANCE.i("join_channel_begin", bundle)
        // The same bundle is written under two event names, join_channel_begin and join_channel.
        CameraSwitchLogger.INSTANCE.i("join_channel", bundle)
        joinChannelData.inOneTimeJoin = true
    }

    fun onJoinChannelSuccess(roomId: String?, status: Int) {
        val joinChannelData = joinChannelDataMap[roomId]
        // A null or unknown room, or a second call after the join was already reported, returns
        // without logging anything.
        if (joinChannelData == null || !joinChannelData.inOneTimeJoin) {
            return
        }
        // Example: a begin at 1000 ms and success at 3500 ms gives a duration of 2500.
        val duration = System.currentTimeMillis() - joinChannelData.startTime
        val bundle = Bundle().apply {
            putString("roomId", roomId ?: "")
            putLong("duration", duration)
            putString("trace_id", QualityMonitor.formatTraceId(joinChannelData.startTime))
            putInt("status", status)
            putString("enter_type", QualityMonitor.enterType)
            putString("enter_room_action_id", QualityMonitor.enterRoomActionId)
        }
        joinChannelData.startTime = 0
        CameraSwitchLogger.INSTANCE.i("join_channel_success", bundle)

        if (isCurrentRoom(roomId)) {
            if (status == 0 || status == -1) {
                QualityMonitor.onJoinChannel(true)
                QualityMonitor.reportRtcDuration(duration)
            } else {
                QualityMonitor.onJoinChannel(false)
            }
        }
        // Only status 0 carries a duration metric; -1 and the other codes report the result
        // category alone.
        val metricData = if (status == 0) {
            JSONObject().put("join_channel_duration", duration)
        } else {
            null
        }
        val categoryData = JSONObject()
            .put("join_channel_result", status)
        SdkMonitor.monitorEvent(
            "classroom_rtc_service", categoryData, metricData
        )
        joinChannelData.inOneTimeJoin = false
    }

    fun startLinkmic(linkmicType: Int) {
        publishing = true
        targetLinkmicType = linkmicType
        publishedTypes.set(0)
        linkStartTime = NtpClock.currentTimeMillis()
        traceStartTime = NtpClock.currentTimeMillis()
        val typeStr = linkmicTypeName(linkmicType)
        val bundle = Bundle().apply {
            putString("origin_linkmic_type", typeStr)
            putString("trace_id", QualityMonitor.formatTraceId(traceStartTime))
        }
        CameraSwitchLogger.INSTANCE.i("linkmic_link_begin", bundle)
        // RxJava's timeout applies to each gap, so the error fires if no first frame arrives
        // within ten seconds, or if ten seconds pass between frames before the target is met.
        publishDisposable = publishSubject.timeout(10, TimeUnit.SECONDS)
            .subscribe({
                markFrameReady(it)
            }, {
                // Only a timeout is reported; the result of the NetworkUtils check picks status 2
                // or 4, and any other error is ignored.
                if (it is TimeoutException) {
                    if (NetworkUtils.j(ClassroomConfig.requireConfig().context)) {
                        reportPublishResult(2)
                    } else {
                        reportPublishResult(4)
                    }
                }
            })
    }

    private fun markFrameReady(flag: Int) {
        publishedTypes.set(flag or publishedTypes.get())
        // Reporting sets publishing to false before dispose runs, so later emissions cannot report
        // again.
        if (publishedTypes.get() == targetLinkmicType) {
            reportPublishResult(0)
            publishDisposable.dispose()
        }
    }

    private fun isCurrentRoom(roomId: String?): Boolean {
        // A room counts as current only when its id equals the config's appName string.
        return ClassroomConfig.requireConfig().appName == roomId
    }

    private fun reportPublishResult(status: Int) {
        if (!publishing) {
            return
        }
        // The final type comes from the bits actually seen; for example, a timeout with target 3
        // and published 1 logs "audio" against "video_audio" and sends no duration metric.
        val typeStr = linkmicTypeName(publishedTypes.get())
        val duration = NtpClock.currentTimeMillis() - linkStartTime
        val bundle = Bundle().apply {
            putInt("status", status)
            putString("final_linkmic_type", typeStr)
            putString("target_linkmic_type", linkmicTypeName(targetLinkmicType))
            putLong("duration", duration)
            putString("trace_id", QualityMonitor.formatTraceId(traceStartTime))
        }
        CameraSwitchLogger.INSTANCE.i("linkmic_link_end", bundle)
        traceStartTime = 0
        val categoryData = JSONObject()
            .put("push_stream_result", status)
            .put("type", typeStr)
        var metricData: JSONObject? = null
        if (publishedTypes.get() == targetLinkmicType) {
            metricData = JSONObject().put("push_stream_duration", duration)
        }
        SdkMonitor.monitorEvent(
            "classroom_rtc_service", categoryData, metricData
        )
        // The category JSON text is appended to the event name itself, not put into a bundle.
        CameraSwitchLogger.INSTANCE.i("reportPublishStreamResult" + categoryData)
        // Clearing the masks and the flag returns the monitor to its idle state, so the next
        // startLinkmic starts fresh.
        publishedTypes.set(0)
        targetLinkmicType = 0
        publishing = false
    }

    // bit 1 = audio, bit 2 = video
    private fun linkmicTypeName(linkmicType: Int): String = when {
        (linkmicType and 3) == 3 -> "video_audio"
        (linkmicType and 2) == 2 -> "video"
        (linkmicType and 1) == 1 -> "audio"
        else -> "none"
    }

    /**
     * startTime is 0 once a join has been reported; inOneTimeJoin marks a begin that has not yet
     * been matched.
     */
    data class JoinChannelData(
        var inOneTimeJoin: Boolean,
        var startTime: Long
    )
}
