/*
 * Tracks one enter-room attempt at a time and reports its outcome and step timings as SdkMonitor
 * events and RoomLogger lines. onEnterRoomBegin starts a trace: it stamps the start time, creates
 * three PublishSubjects for the interface, joinChannel and courseware-render steps, merges them
 * and arms a 20-second timeout. Each step callback clears its bit in the status mask and completes
 * its subject. The trace ends when all three subjects have completed, the timeout fires, the
 * interface call fails or the room is exited; reportEnterRoomEnd then sends the final status and
 * duration and calls reset. All state lives in this singleton and is cleared only by reset, while
 * separate methods report photo results and durations, most of them dropping values over 20
 * seconds.
 */
package com.edu.classroom.base.sdkmonitor

import android.os.Bundle
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.environment.RoomLogger
import com.edu.classroom.base.config.ClassroomConfig
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.util.concurrent.TimeUnit

object QualityMonitor {

    /**
     * 课堂耗时及错误
     */
    private const val CLASSROOM_ROOM_SERVICE = "classroom_room_service"

    /**
     * 进房接口的状态
     */
    private const val IN_PROGRESS = 0x01

    /**
     * 课件渲染的状态
     */
    private const val IN_PROGRESS_2 = 0x02

    /**
     * RTC joinChannel 的状态
     */
    private const val IN_PROGRESS_4 = 0x04

    /**
     * Set by reportEnterRoomEnd when the NetworkUtils.j check returns false, so it shows in both
     * the logged and the reported status.
     */
    private const val IN_PROGRESS_8 = 0x08
    /**
     * Set by reportEnterRoomEnd when called with isSuccess true, which only onExitRoom does.
     */
    private const val IN_PROGRESS_10 = 0x10


    /**
     * Lets reportPreCoursewareDurationOnce send at most one value per trace; cleared by reset.
     */
    private var preCoursewareReported = false
    /**
     * Start times in epoch millis keyed by event name; the enter_room_action_id entry marks a
     * running trace and is removed when the merged stream terminates or reset runs.
     */
    private val timestamps = mutableMapOf<String, Long>()

    /**
     * Only zeroed by resetRoomDuration and read by getRoomDuration here.
     */
    private var lastRoomDuration = 0L

    /**
     * 课件上报
     */
    private val coursewarePublisher by lazy { PublishSubject.create<Boolean>() }

    /**
     * Both are disposed in reset, which ends the merged step stream and cancels the 20-second
     * timeout of the finished trace.
     */
    private var mergeDisposable: Disposable? = null
    private var timeoutDisposable: Disposable? = null
    /**
     * Nonzero only while a trace runs; setStatus ignores writes and reportEnterRoomEnd returns
     * early while it is 0.
     */
    private var traceStartTime: Long = 0
    /**
     * Base for the pre-courseware, pre-RTC, playback and fallback video durations, which are all
     * skipped while it is 0.
     */
    private var interfaceSuccessTime: Long = 0

    /**
     * 进房的进度
     */
    private var status: Int = IN_PROGRESS + IN_PROGRESS_2 + IN_PROGRESS_4

    /**
     * 老师摄像头是否打开
     */
    private var teacherCameraOpen = true


    /**
     * Per-trace step subjects, filled by beginEnterRoom and cleared by reset or when the merged
     * stream ends, after which the callbacks' ?.onComplete calls do nothing.
     */
    private val subjects = mutableMapOf<String, PublishSubject<Int>>()

    /**
     * When true, a later camera-open or a successful join reports the courseware render as
     * successful; cleared by reset.
     */
    private var pendingRender = false

    /**
     * Error number from the last interface callback, sent as api_errno and error_type in the end
     * report.
     */
    private var apiErrno = 0

    /**
     * Set when onEnterRoomBegin runs and not cleared by reset.
     */
    var enterRoomTimestamp = ""
        private set
    var enterType = "none"
        private set
    /**
     * Trace start time in millis as a string, or an empty string when no trace is running.
     */
    val enterRoomActionId: String
        get() {
            val any = timestamps["enter_room_action_id"]
            return any?.toString() ?: ""
        }

    // 是否在后台
    private var isBackground = false

    // 视频播放的起始时间
    private var videoStartTime = 0L

    // 上报进房接口耗时
    private fun reportEnterApiDuration() {
        // Measures from the start stamp written by beginEnterRoom and does nothing once that stamp
        // has been removed.
        val enterRoomTime = timestamps["enter_room_action_id"]
        enterRoomTime?.let {
            val enterApiDuration = System.currentTimeMillis() - it
            RoomLogger.INSTANCE.debug("enter_api_duration=$enterApiDuration")
            val jsonObject = JSONObject()
                    .put("enter_type", enterType)
            val metric = JSONObject()
                    .put("enter_api_duration", enterApiDuration)
            SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
        }
    }

    /**
     * Ends a running trace flagged as an exit, which adds bit 0x10 to the status; with no trace
     * running only the room duration is zeroed.
     */
    fun onExitRoom() {
        RoomLogger.INSTANCE.info("QualityMonitor.onExitRoom")
        resetRoomDuration()
        reportEnterRoomEnd(true)
    }

    /**
     * 上报进入直播间的步骤是否顺利：就是失败步骤是哪些
     *
     */
    private fun reportEnterRoomEnd(isSuccess: Boolean = false, timeout: Int = 0) {
        // This guard makes the end report run once per trace, because reset clears the stamp and
        // traceStartTime is zeroed below.
        val enterRoomTime = timestamps["enter_room_action_id"]
        if (enterRoomTime == null || traceStartTime == 0L) {
            return
        }
        if (isSuccess) {
            setStatus(status or IN_PROGRESS_10)
        }
        // Example: a trace stamped 3000 ms ago gives duration 3000.
        val duration = System.currentTimeMillis() - enterRoomTime
        val cameraOpen = if (teacherCameraOpen) 1 else 0

        RoomLogger.INSTANCE.info("enter_room_action_end", Bundle().apply {
            // Runs inside the Bundle builder before status is written, so bit 0x08 is part of both
            // the log and the event below.
            if (!NetworkUtils.j(ClassroomConfig.requireConfig().context)) {
                setStatus(status or IN_PROGRESS_8)
            }
            putInt("status", status)
            putLong("duration", duration)
            putInt("api_errno", apiErrno)
            putString("enter_type", enterType)
            putBoolean("is_background", isBackground)
            putString("trace_id", formatTraceId(traceStartTime))
            putInt("timeout", timeout)
            putInt("teacher_camera_state", cameraOpen)
        })

        // Example: three successful steps with nothing else set give status 0, while an exit
        // during a pending render gives 0x02 or 0x10, that is 18.
        val jsonValue = JSONObject()
                .put("enter_room_action_result_new", status)
                .put("enter_type", enterType)
                .put("error_type", apiErrno)
                .put("teacher_camera_state", cameraOpen)

        val metric = JSONObject().put("enter_room_action_duration_new", duration)

        SdkMonitor.monitorEvent(CLASSROOM_ROOM_SERVICE, jsonValue, metric)
        // The plain duration event goes out only when status is exactly 0: all steps succeeded and
        // neither 0x08 nor 0x10 was set.
        if (status == 0) {
            val jsonObject = JSONObject().put("enter_type", enterType).put("teacher_camera_state", cameraOpen)
            val metric = JSONObject().put("enter_room_action_duration", duration)
            SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)

        }
        // reset must run while traceStartTime is still nonzero, otherwise setStatus would ignore
        // the restore to 7 and the next trace would start with the old mask.
        reset()

        traceStartTime = 0

    }

    /**
     * Maps the 0 of an idle trace to an empty string.
     */
    fun formatTraceId(traceId: Long): String = if (traceId == 0L) "" else traceId.toString()

    @Synchronized
    private fun setStatus(value: Int) {
        RoomLogger.INSTANCE.info("QualityMonitor.setStatus=$value;$traceStartTime")
        // Writes are dropped while no trace runs, so step callbacks that arrive after the end
        // cannot change the mask.
        if (traceStartTime == 0L) {
            return
        }
        status = value
    }

    private fun updateTimestamp() {
        enterRoomTimestamp = System.currentTimeMillis().toString()
    }

    private fun reset() {
        // Returns each per-trace field to its start value; the status restore only applies because
        // callers still have traceStartTime set.
        interfaceSuccessTime = 0
        apiErrno = 0
        teacherCameraOpen = true
        pendingRender = false

        preCoursewareReported = false

        enterType = "none"
        videoStartTime = 0L

        setStatus(IN_PROGRESS + IN_PROGRESS_2 + IN_PROGRESS_4)
        isBackground = false
        subjects.clear()
        timestamps.clear()
        // Disposing these runs the merge chain's doFinally and keeps the timeout from firing for a
        // trace that has already ended.
        mergeDisposable?.dispose()
        timeoutDisposable?.dispose()
    }

    private fun beginEnterRoom() {
        // Must be set before any setStatus call of this trace, since setStatus ignores writes
        // while it is 0.
        traceStartTime = System.currentTimeMillis()
        RoomLogger.INSTANCE.info("enter_room_action_begin", Bundle().apply {
            putString("trace_id", formatTraceId(traceStartTime))
        })
        // A second clock read, so this stamp can be a few millis later than traceStartTime.
        timestamps["enter_room_action_id"] = System.currentTimeMillis()

        // Fresh subjects for each trace; the merge completes only after all three have completed.
        subjects["interface"] = PublishSubject.create()
        subjects["joinChannel"] = PublishSubject.create()
        subjects["coursewareRender"] = PublishSubject.create()

        // The subjects only ever complete, so onComplete fires once the third step is done; it
        // sends the end report with isSuccess false, and doFinally then drops the stamp and the
        // subjects.
        mergeDisposable = Observable.merge(
                subjects.getValue("interface"),
                subjects.getValue("joinChannel"),
                subjects.getValue("coursewareRender")).subscribeOn(Schedulers.io())
                .doFinally {
                    RoomLogger.INSTANCE.debug("onEnterRoomLogBegin.doFinally")
                    timestamps.remove("enter_room_action_id")
                    subjects.clear()
                }.subscribe(
                        {
                        }, {
                }) {
                    RoomLogger.INSTANCE.info("QualityMonitor.onEnterRoomLogBegin.onComplete()")
                    reportEnterRoomEnd(false, 0)
                }

        // This subject never emits, so timeout errors 20 seconds later unless reset disposes it
        // first; the error path ends the trace with timeout flag 1.
        timeoutDisposable = PublishSubject.create<Int>().timeout(20L, TimeUnit.SECONDS, Schedulers.io()).subscribe({
        }, {
            RoomLogger.INSTANCE.info("QualityMonitor.onEnterRoomLogBegin timeout")
            // A status of 2 means only the courseware-render bit is still set; if the app is also
            // in the background, apiErrno becomes -1000 and is reported as a separate event.
            if (status == 2 && isBackground) {
                apiErrno = -1000
                SdkMonitor.monitorEvent(CLASSROOM_ROOM_SERVICE, JSONObject().put("enter_room_api_errno_new", -1000))
            }
            reportEnterRoomEnd(false, 1)
        })
    }

    /**
     * Each photo report is sent only while a take_picture_begin_time stamp exists and then removes
     * it, so only the first report after a begin goes out; this one sends result 1.
     */
    fun reportTakePhotoDenied(){
        timestamps["take_picture_begin_time"]?.let {
            val jsonObject = JSONObject()
                .put("take_photo_result", 1)
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                 jsonObject,
                 null
            )
            timestamps.remove("take_picture_begin_time")
        }
    }

    /**
     * Same pattern, with result 2.
     */
    fun reportTakePhotoTimedOut(){
        timestamps["take_picture_begin_time"]?.let {
            val jsonObject = JSONObject()
                .put("take_photo_result", 2)
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                jsonObject,
                null
            )
            timestamps.remove("take_picture_begin_time")
        }
    }

    /**
     * Same pattern, with result 3.
     */
    fun reportTakePhotoAborted(){
        timestamps["take_picture_begin_time"]?.let {
            val jsonObject = JSONObject()
                .put("take_photo_result", 3)
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                jsonObject,
                null
            )
            timestamps.remove("take_picture_begin_time")
        }
    }

    /**
     * Sends result 0 together with the time elapsed since the begin stamp.
     */
    fun reportTakePhotoSucceeded(){
        timestamps["take_picture_begin_time"]?.let {
            val jsonObject = JSONObject()
                .put("take_photo_result", 0)
            val metric = JSONObject()
                .put("take_photo_duration", System.currentTimeMillis() - it)
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                jsonObject,
                metric
            )
            timestamps.remove("take_picture_begin_time")
        }
    }

    /**
     * Same pattern, with result 4.
     */
    fun reportTakePhotoError(){
        timestamps["take_picture_begin_time"]?.let {
            val jsonObject = JSONObject()
                .put("take_photo_result", 4)
            SdkMonitor.monitorEvent(
                "classroom_courseware_service",
                jsonObject,
                null
            )
            timestamps.remove("take_picture_begin_time")
        }
    }

    fun resetRoomDuration() {
        lastRoomDuration = 0L
    }

    /**
     * Durations above 20000 ms are dropped; the caller's value is sent as given, whatever the
     * trace state.
     */
    fun reportInteractiveCoursewareDuration(duration: Long) {
        // 超过20秒的耗时不上报
        if (duration > 20000) return
        RoomLogger.INSTANCE.debug("interactive_courseware_duration=$duration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("interactive_courseware_duration", duration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * Measured from interface success; unlike the pre-courseware reports it has no 20-second cap.
     */
    fun reportPlaybackMessageDuration(playbackResult: Int) {
        if (interfaceSuccessTime == 0L) return
        val duration = System.currentTimeMillis() - interfaceSuccessTime
        RoomLogger.INSTANCE.debug("playback_message_duration=$duration")
        val jsonObject = JSONObject().put("playback_message_result", playbackResult)
        val metric = JSONObject().put("playback_message_duration", duration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * Example: an interface success 1500 ms ago sends 1500, and once reset zeroes
     * interfaceSuccessTime nothing is sent.
     */
    fun reportPreCoursewareDuration() {
        if (interfaceSuccessTime == 0L) return
        val preCoursewareDuration = System.currentTimeMillis() - interfaceSuccessTime
        // 超过20秒的耗时不上报
        if (preCoursewareDuration > 20000) return
        RoomLogger.INSTANCE.debug("pre_courseware_duration=$preCoursewareDuration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("pre_courseware_duration", preCoursewareDuration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * Same computation as reportPreCoursewareDuration, sent under the metric name
     * pre_courseware_duration1.
     */
    fun reportPreCoursewareDurationSimple() {
        if (interfaceSuccessTime == 0L) return
        val preCoursewareDuration = System.currentTimeMillis() - interfaceSuccessTime
        // 超过20秒的耗时不上报
        if (preCoursewareDuration > 20000) return
        RoomLogger.INSTANCE.debug("pre_courseware_duration1=$preCoursewareDuration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("pre_courseware_duration1", preCoursewareDuration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * Same computation again, sent as pre_courseware_duration2.
     */
    fun reportPreCoursewareDurationGuarded() {
        if (interfaceSuccessTime == 0L) return
        val preCoursewareDuration = System.currentTimeMillis() - interfaceSuccessTime
        // 超过20秒的耗时不上报
        if (preCoursewareDuration > 20000) return
        RoomLogger.INSTANCE.debug("pre_courseware_duration2=$preCoursewareDuration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("pre_courseware_duration2", preCoursewareDuration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * The flag is set only after a value passes the 20-second check, so at most one value is sent
     * until reset clears it.
     */
    fun reportPreCoursewareDurationOnce() {
        if (interfaceSuccessTime == 0L || preCoursewareReported) return
        val preCoursewareDuration = System.currentTimeMillis() - interfaceSuccessTime
        // 超过20秒的耗时不上报
        if (preCoursewareDuration > 20000) return
        RoomLogger.INSTANCE.debug("pre_courseware_duration3=$preCoursewareDuration")
        preCoursewareReported = true
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("pre_courseware_duration3", preCoursewareDuration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }


    /**
     * Time from interface success to this call, with the same 20-second cap.
     */
    fun reportPreRtcDuration() {
        if (interfaceSuccessTime == 0L) return
        val preRtcDuration = System.currentTimeMillis() - interfaceSuccessTime
        // 超过20秒的耗时不上报
        if (preRtcDuration > 20000) return
        RoomLogger.INSTANCE.debug("pre_rtc_duration=$preRtcDuration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("pre_rtc_duration", preRtcDuration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    /**
     * The caller supplies the duration, and only the 20-second cap is applied.
     */
    fun reportRtcDuration(duration: Long) {
        // 超过20秒的耗时不上报
        if (duration > 20000) return
        RoomLogger.INSTANCE.debug("rtc_duration=$duration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("rtc_duration", duration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }


    fun reportStaticCoursewareDuration(duration: Long) {
        // 超过20秒的耗时不上报
        if (duration > 20000) return
        RoomLogger.INSTANCE.debug("static_courseware_duration=$duration")
        val jsonObject = JSONObject().put("enter_type", enterType)
        val metric = JSONObject()
                .put("static_courseware_duration", duration)
        SdkMonitor.monitorEvent("classroom_room_duration_service", jsonObject, metric)
    }

    fun getRoomDuration(): Long {
        return lastRoomDuration
    }

    /**
     * Opening the camera while a render is pending reports it as a successful render through
     * onCoursewareRender.
     */
    fun setTeacherCameraOpen(open: Boolean) {
        RoomLogger.INSTANCE.info("QualityMonitor.setTeacherCameraOpen", Bundle().apply {
            putBoolean("teacherCameraOpen", open)
        })
        teacherCameraOpen = open
        if (open && pendingRender) {
            onCoursewareRender(true)
        }
    }

    /**
     * Returns once the render bit is cleared, so only the first success per trace counts; a
     * failure leaves the bit set but still completes the render subject, so the final status shows
     * that step as failed.
     */
    fun onCoursewareRender(isSuccess: Boolean, e: Throwable? = null) {
        if (status and IN_PROGRESS_2 == 0) {
            return
        }
        RoomLogger.INSTANCE.info("QualityMonitor.onCoursewareRender isSuccess=$isSuccess;status=$status;cameraOpen=$teacherCameraOpen")


        if (isSuccess) {
            setStatus(status xor IN_PROGRESS_2)
        }
        subjects["coursewareRender"]?.onComplete()
        // Publishes the result only while a trace stamp exists.
        if (timestamps["enter_room_action_id"] != null) {
            coursewarePublisher.onNext(isSuccess)
        }
    }

    fun enterBackground() {
        isBackground = true
    }

    fun exitBackground() {
        isBackground = false
    }

    /**
     * The log and the begin event carry the current mask, which beginEnterRoom does not change;
     * after a reset it is 7.
     */
    fun onEnterRoomBegin() {
        updateTimestamp()
        RoomLogger.INSTANCE.info("QualityMonitor.onEnterRoomBegin", Bundle().apply {
            putInt("status", status)
        })
        beginEnterRoom()
        SdkMonitor.monitorEvent(CLASSROOM_ROOM_SERVICE, JSONObject().put("enter_room_action_begin", status))
    }

    /**
     * A failure records errno and ends the trace at once with the interface bit still set. A
     * success stamps interfaceSuccessTime before completing the subject, because completing the
     * last pending subject ends the trace and reset zeroes that stamp.
     */
    fun onEnterRoomInterface(isSuccess: Boolean, errno: Int = 0, e: Throwable? = null) {
        RoomLogger.INSTANCE.info("QualityMonitor.onEnterRoomInterface isSuccess=$isSuccess;status=$status")

        // Ignores calls once the interface bit has been cleared.
        if (status and IN_PROGRESS == 0) {
            return
        }

        apiErrno = errno

        if (isSuccess) {
            setStatus(status xor IN_PROGRESS)
            reportEnterApiDuration()
            interfaceSuccessTime = System.currentTimeMillis()
            subjects["interface"]?.onComplete()
        } else {
            reportEnterRoomEnd(false, 0)
        }
    }

    /**
     * Handles bit 0x04 the same way as the interface step, but a failed join still completes its
     * subject instead of ending the trace.
     */
    fun onJoinChannel(isSuccess: Boolean) {
        if (status and IN_PROGRESS_4 == 0) {
            return
        }
        RoomLogger.INSTANCE.info("QualityMonitor.onJoinChannel isSuccess=$isSuccess;status=$status")
        if (isSuccess) {
            setStatus(status xor IN_PROGRESS_4)
        }

        subjects["joinChannel"]?.onComplete()
        // A join also releases a pending render when the teacher camera is open.
        if (pendingRender && teacherCameraOpen) {
            onCoursewareRender(true)
        }
    }

    // 上报视频播放结果
    fun reportVideoPlayResult(isSuccess: Boolean, result: Int? = 0) {
        // Uses the video start time as the base when it is set, else interface success; with
        // neither, the event is sent without a metric.
        val jsonDuration: JSONObject?
        if (videoStartTime > 0) {
            val duration = System.currentTimeMillis() - videoStartTime
            jsonDuration = JSONObject().put("video_play_duration", duration)
            RoomLogger.INSTANCE.debug("video_play_result=$duration")
        } else {
            if (interfaceSuccessTime > 0) {
                val duration = System.currentTimeMillis() - interfaceSuccessTime
                jsonDuration = JSONObject().put("video_play_duration", duration)
                RoomLogger.INSTANCE.debug("video_play_result=$duration")
            } else {
                jsonDuration = null
            }
        }
        SdkMonitor.monitorEvent("classroom_room_duration_service", JSONObject().put("video_play_result", result), jsonDuration)
        // The video play result also counts as the join step of the trace.
        onJoinChannel(isSuccess)
    }
}
