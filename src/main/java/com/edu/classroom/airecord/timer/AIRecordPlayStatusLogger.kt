/*
 * Turns player monitor callbacks into AIRecordLogger events for the teacher video, with one
 * instance per classroom scope. The video controller sets playSession and the start time at
 * preparation. reportEvent and reportError log a video state with the time elapsed since that
 * start, and reportEvent also stamps the first-frame time. setVideoId opens a frozen period keyed
 * by its start time, and setError closes it with the same trace_id.
 */
package com.edu.classroom.airecord.timer

import android.os.Bundle
import com.edu.classroom.airecord.log.AIRecordLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.videomonitor.PlayerMonitor
import javax.inject.Inject

@ClassroomScope
class AIRecordPlayStatusLogger @Inject constructor() : PlayerMonitor {

    /**
     * Stays zero until setStartTime runs, so durations logged before that equal the current clock.
     */
    private var startTimeMs: Long = 0

    /**
     * Non-null only between setVideoId and the next setError.
     */
    private var frozenStartTime: Long? = null
    private var firstFrameTimeMs: Long = 0
    var playSession: String = ""
    override fun getLogger(): Logger2 = AIRecordLogger.instance
    override fun getType() = "teacher"


    /**
     * Status is 1 for failure and 0 for success; the id joins the video id and the current clock,
     * for example "t1_5000".
     */
    private fun logVideoState(playSuccess: Boolean, duration: Long, errCode: Int, videoId: String) {
        val status = if (!playSuccess) {
            1
        } else {
            0
        }
        AIRecordLogger.instance.info(
            "client_ai_record_video_state", bundle = Bundle().apply {
                putInt("status", status)
                putLong("duration", duration)
                putInt("err_code", errCode)
                putString("ai_record_id", "${videoId}_${NtpClock.currentTimeMillis()}")
            }
        )
    }

    /**
     * Each of these four callbacks writes one fixed event name with no bundle.
     */
    override fun onPlayStart() {
        AIRecordLogger.instance.info("play_complete")
    }

    override fun onPlayStop() {
        AIRecordLogger.instance.info("play_release")
    }

    override fun onPlayEnd() {
        AIRecordLogger.instance.info("play_start")
    }

    override fun reset() {
        AIRecordLogger.instance.info("play_pause")
    }

    override fun setVideoId(teacherVid: String) {
        frozenStartTime = NtpClock.currentTimeMillis()
        AIRecordLogger.instance.info(
            "client_airecord_video_frozen_start", bundle = Bundle().apply {
                putString("video_id", teacherVid)
                // Still 0 if reportEvent has not run yet.
                putLong("first_frame_time_ms", firstFrameTimeMs)
                putLong("time_ms", NtpClock.currentTimeMillis())
                putString("trace_id", frozenStartTime?.toString() ?: "")
                putString("play_session", playSession)
            }
        )
    }

    override fun reportEvent(
        event: Int,
        teacherId: String,
        vid: String,
        playSuccess: Boolean,
        expectStartPosition: Int
    ) {
        // Always logged as a success with error code 0; for example, a start of 10,000 and a
        // current time of 13,500 log a duration of 3,500.
        logVideoState(true, NtpClock.currentTimeMillis() - startTimeMs, 0, teacherId)
        firstFrameTimeMs = NtpClock.currentTimeMillis()
    }

    override fun setError(teacherVid: String) {
        // Without an open period from setVideoId nothing is logged, so a repeated setError is
        // ignored.
        frozenStartTime ?: return
        AIRecordLogger.instance.info(
            "client_airecord_video_frozen_end", bundle = Bundle().apply {
                putString("video_id", teacherVid)
                putLong("first_frame_time_ms", firstFrameTimeMs)
                putLong("time_ms", NtpClock.currentTimeMillis())
                putString("trace_id", frozenStartTime?.toString() ?: "")
                putString("play_session", playSession)
            }
        )
        frozenStartTime = null
    }

    override fun setPlayState(position: Int) {
        AIRecordLogger.instance.info(
            "play_seek", bundle = Bundle().apply {
                putInt("seek_position", position)
            }
        )
    }

    override fun reportError(primaryCode: Int, subCode: Int, teacherId: String) {
        // Only primaryCode is logged as err_code, and subCode is not recorded.
        logVideoState(false, NtpClock.currentTimeMillis() - startTimeMs, primaryCode, teacherId)
    }

    override fun setSpeed(speed: Float) {
        AIRecordLogger.instance.info(
            "play_change_speed", bundle = Bundle().apply {
                putFloat("speed", speed)
            }
        )
    }

    fun setStartTime(startTimeMs: Long) {
        this.startTimeMs = startTimeMs
    }

}
