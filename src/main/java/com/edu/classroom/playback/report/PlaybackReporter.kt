/*
 * Turns each PlayerMonitor callback into a named info event on PlaybackLog, packing the call's
 * arguments into a Bundle. The only shared state is stallBeginTime. setVideoId stamps it from
 * NtpClock, and setError reads it back. Because of this, the stall-begin and stall-end events
 * carry the same trace id only when setVideoId runs before setError. One instance is injected per
 * ClassroomScope.
 */
package com.edu.classroom.playback.report

import androidx.core.os.bundleOf
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.videomonitor.PlayerMonitor
import javax.inject.Inject

@ClassroomScope
class PlaybackReporter @Inject constructor() : PlayerMonitor {
    override fun getType(): String = "teacher"
    /**
     * NTP time in milliseconds of the latest setVideoId call. It stays 0 until that call, so a
     * setError that comes first formats its trace id from 0.
     */
    private var stallBeginTime = 0L
    override fun reportEvent(resolution: Int, teacherId: String, vid: String, autoResEnable: Boolean, bitrate: Int) {
        PlaybackLog.INSTANCE.i("playback_prepare", bundleOf(
            "resolution" to resolution,
            "vid" to vid,
            "is_dash" to autoResEnable,
            "duration" to bitrate
        ))
    }

    override fun setPlayState(state: Int) {
        PlaybackLog.INSTANCE.i("play_change_speed", bundleOf("seek_position" to state))
    }

    override fun setSpeed(speed: Float) {
        PlaybackLog.INSTANCE.i("play_change_speed", bundleOf("speed" to speed))
    }

    override fun onPlayStart() {
        PlaybackLog.INSTANCE.i("play_complete")
    }

    override fun onPlayEnd() {
        PlaybackLog.INSTANCE.i("playback_start")
    }

    override fun onPlayStop() {
        PlaybackLog.INSTANCE.i("play_release")
    }

    override fun setVideoId(teacherVid: String) {
        stallBeginTime = NtpClock.currentTimeMillis()
        val traceId = QualityMonitor.formatTraceId(stallBeginTime)
        PlaybackLog.INSTANCE.i("playback_video_stall_begin", bundleOf(
            "vid" to teacherVid,
            "trace_id" to traceId
        ))
    }

    override fun setError(teacherVid: String) {
        // Reads the saved start time instead of the clock, so this end event pairs with the
        // matching begin event's trace id.
        val traceId = QualityMonitor.formatTraceId(stallBeginTime)
        PlaybackLog.INSTANCE.i("playback_video_stall_end", bundleOf(
            "vid" to teacherVid,
            "trace_id" to traceId
        ))
    }

    override fun reportError(errorCode: Int, errorStatus: Int, teacherId: String) {
        PlaybackLog.INSTANCE.i("play_error", bundleOf("errorCode" to errorCode))
    }

    override fun reset() {
        PlaybackLog.INSTANCE.i("play_pause")
    }

    /**
     * Returns the same logger that every event in this class writes to.
     */
    override fun getLogger(): Logger2 = PlaybackLog.INSTANCE
}
