/*
 * Starts playback for an AI-recorded room when room info arrives. handleMessage passes only
 * AIRecordRoomInfo to preparePlayer, which stamps the class start time and play session, converts
 * every user video and loads them into the PlaybackController. Load success, its duration and
 * failure are reported on the returned Completable.
 */
package com.edu.classroom.airecord

import android.content.Context
import com.edu.classroom.airecord.log.AIRecordLogger
import com.edu.classroom.airecord.timer.AIRecordPlayStatusLogger
import com.edu.classroom.airecord.timer.AIRecordTimer
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.rx.withLoadDuration
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.playback.EduVideoInfo
import com.edu.classroom.playback.PlaybackController
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.AIRecordRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.videomonitor.PlayerMonitor
import edu.drariza.common.UserVideoInfo
import io.reactivex.Completable
import java.util.UUID
import javax.inject.Inject
import org.json.JSONObject

class AIRecordVideoController @Inject constructor(
    context: Context,
    private val progressManager: AIRecordTimer,
    private val playStatusLogger: PlayerMonitor,
) : RoomLifecycleObserver {
    // 音视频同步器
    @Inject
    lateinit var syncVideoManager: PlaybackController

    private fun preparePlayer(roomInfo: AIRecordRoomInfo): Completable? {
        // 设置上课开始时间
        progressManager.setStartTime(roomInfo.roomInfo.real_begin_ts * 1000)
        (playStatusLogger as? AIRecordPlayStatusLogger)?.apply {
            playSession = UUID.randomUUID().toString()
            setStartTime(NtpClock.currentTimeMillis())
        }
        val teacherVideo = roomInfo.teacherVideoInfo.toPlaybackInfo()
        val studentVideo = roomInfo.studentVideoInfos.map { it.toPlaybackInfo() }
        // loadPlaylist may return null, and each operator is chained with ?., so a null playlist
        // yields null, which handleMessage turns into an already completed Completable.
        val record = syncVideoManager.loadPlaylist(teacherVideo, studentVideo, emptyList(), roomInfo.lastPlayPosition)
            ?.doOnComplete(PreparedLogAction)
            ?.withLoadDuration {
                SdkMonitor.monitorEvent("classroom_playback_service", null,
                    JSONObject().put("playback_video_load_duration", it))
            }
            ?.doOnError(PrepareFailureConsumer)
        return record
    }

    /**
     * A missing start, duration or token becomes 0, 0 or an empty string.
     */
    private fun UserVideoInfo.toPlaybackInfo() =
        EduVideoInfo(user_id, vid, video_start_ts_ms ?: 0, video_duration_ms ?: 0, play_auth_token ?: "")

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return (result as? AIRecordRoomInfo)?.let { preparePlayer(it) } ?: Completable.complete()
    }

    override fun flush(): Completable {
        AIRecordLogger.instance.info("VideoController ExitRoom")
        return Completable.complete()
    }

}
