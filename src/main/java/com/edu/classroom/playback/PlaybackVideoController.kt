/*
 * Reacts to room lifecycle events by loading playback videos into the injected PlaybackController.
 * handleMessage prepares the player only for PlaybackRoomInfo; it maps the teacher video, student
 * videos and teacher equipment videos into EduVideoInfo lists and passes them with the last play
 * position to loadPlaylist. Success, load duration and failure are logged or monitored on the
 * returned Completable. flush releases the controller, so it must follow preparation when the room
 * is torn down.
 */
package com.edu.classroom.playback

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.player.ClassRoomResolution
import com.edu.classroom.base.player.ScalingMode
import com.edu.classroom.base.rx.withLoadDuration
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.playback.IPlaybackVideoProvider.VideoTag
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.RtcConfRuleManager
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.playback.EquipVideoInfo
import edu.drariza.playback.VidSourceTag
import edu.drariza.playback.VideoInfo
import io.reactivex.Completable
import javax.inject.Inject
import org.json.JSONObject

/**
 * 负责封装对普通回放播放器控制的流程
 */
class PlaybackVideoController @Inject constructor(context: Context) : RoomLifecycleObserver {
    /**
     * Field-injected after construction, so it is only usable once injection has run, before
     * handleMessage or flush.
     */
    @Inject
    lateinit var syncVideoManager: PlaybackController

    /**
     * The when is exhaustive over the protocol enum, so a new VidSourceTag value fails to compile
     * until it is mapped here.
     */
    private fun toVideoTag(p: VidSourceTag): VideoTag {
        return when (p) {
            VidSourceTag.VidSourceTagUnknown -> VideoTag.VidSourceTagUnknown
            VidSourceTag.VidSourceTagTeacher -> VideoTag.VidSourceTagTeacher
            VidSourceTag.VidSourceTagStudent -> VideoTag.VidSourceTagStudent
            VidSourceTag.VidSourceTagStage -> VideoTag.VidSourceTagStage
            VidSourceTag.VidSourceTagLinkMic -> VideoTag.VidSourceTagLinkMic
            VidSourceTag.VidSourceTagCollectiveSpeech -> VideoTag.VidSourceTagCollectiveSpeech
            VidSourceTag.VidSourceTagPrivateLinkMic -> VideoTag.VidSourceTagPrivateLinkMic
        }
    }

    /**
     * Reads the default resolution from core settings as a string code.
     */
    private fun resolveResolution(): ClassRoomResolution {
        val cs =
            ClassroomSettingsManager.getClassroomCoreSettings().ttPlayerSettings().defaultResolution
        // For example "2" gives SuperHigh, while "7" or a non-numeric string falls back to
        // Standard.
        return when (cs.toIntOrNull()) {
            0 -> ClassRoomResolution.Standard
            1 -> ClassRoomResolution.High
            2 -> ClassRoomResolution.SuperHigh
            3 -> ClassRoomResolution.ExtremelyHigh
            4 -> ClassRoomResolution.FourK
            else -> ClassRoomResolution.Standard
        }
    }

    /**
     * Only level 1 gives ASPECT_FILL; any other value, including 0, gives ASPECT_FIT.
     */
    private fun resolveScalingMode(): ScalingMode {
        val businessConfig = ClassroomConfig.requireConfig().businessConfig
        val level = businessConfig.playerConfig.scalingMode
        return if (level == 1) {
            ScalingMode.ASPECT_FILL
        } else ScalingMode.ASPECT_FIT
    }

    /**
     * Returns null when loadPlaylist returns null; handleMessage then substitutes a completed
     * Completable.
     */
    private fun preparePlayer(playbackRoomInfo: PlaybackRoomInfo): Completable? {
        return with(playbackRoomInfo) {
            // Only the teacher video is built with single set to true, so it alone takes
            // configured scaling and resolution.
            val currentVideo: EduVideoInfo = buildVideoInfo(teacherVideoInfo, true)
            // Student videos always get ASPECT_FILL and Standard resolution, whatever the
            // configuration says.
            val playlist: List<EduVideoInfo> = studentVideoInfos.map { buildVideoInfo(it) }
            val equipPlaylist: List<EduVideoInfo> =
                teacherExtVideoInfos.map { buildEquipVideoInfo(it) }
            // Hands the teacher video, both playlists and lastPlayPosition to the controller,
            // whose Completable drives the chain below.
            syncVideoManager.loadPlaylist(currentVideo, playlist, equipPlaylist, lastPlayPosition)
        }
            ?.doOnComplete(PreparedLogAction)
            ?.let {
                // The measured load duration is sent to SdkMonitor under
                // playback_video_load_duration.
                it.withLoadDuration { duration ->
                    SdkMonitor.monitorEvent(
                        "classroom_playback_service",
                        null,
                        JSONObject().put("playback_video_load_duration", duration)
                    )
                }
            }
            ?.doOnError(PrepareFailedLogAction)
    }

    /**
     * Equipment videos carry no source tag and always use the configured scaling and resolution.
     */
    private fun buildEquipVideoInfo(v: EquipVideoInfo): EduVideoInfo {
        // The user id is replaced by the RTC stream name derived from the equipment and the
        // video's user id, with an empty fallback when none resolves.
        val fmt = RtcConfRuleManager.getStreamName(v.rtc_equip, v.video?.user_id) ?: ""
        return EduVideoInfo(
            userId = fmt,
            vid = v.video?.vid ?: "",
            startTime = v.video?.start_time ?: 0L,
            duration = v.video?.duration?.toLong() ?: 0L,
            playAuthToken = v.video?.play_auth_token ?: "",
            tag = null,
            scalingMode = resolveScalingMode(),
            resolution = resolveResolution()
        )
    }

    /**
     * A null start time or duration becomes 0.
     */
    private fun buildVideoInfo(v: VideoInfo, single: Boolean = false): EduVideoInfo {
        return EduVideoInfo(
            userId = v.user_id,
            vid = v.vid,
            startTime = v.start_time ?: 0L,
            duration = v.duration?.toLong() ?: 0L,
            playAuthToken = v.play_auth_token,
            tag = v.vid_source_tag?.firstOrNull()?.let { toVideoTag(it) },
            scalingMode = if (single) resolveScalingMode() else ScalingMode.ASPECT_FILL,
            resolution = if (single) resolveResolution() else ClassRoomResolution.Standard
        )
    }

    /**
     * Release is deferred until the Completable is subscribed.
     */
    override fun flush(): Completable {
        return Completable.fromAction {
            syncVideoManager.release()
        }
    }

    /**
     * Other room module types complete at once without touching the player.
     */
    override fun handleMessage(result: RoomModuleInfo): Completable {
        return if (result is PlaybackRoomInfo) {
            preparePlayer(result) ?: Completable.complete()
        } else {
            Completable.complete()
        }
    }
}
