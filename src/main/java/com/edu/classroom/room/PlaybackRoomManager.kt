/*
 * Wraps the base room entry for playback with logging and monitoring: subscribing records an NTP
 * start time and logs a begin event with a trace id built from it, success logs and reports the
 * entry duration, and failure maps the error to a status code before logging and reporting it. The
 * shared enterStartTime field links these three callbacks and is reset to 0 after each outcome.
 * Role and upload type are fixed to student and playback.
 */
package com.edu.classroom.room

import android.os.Bundle
import androidx.core.os.bundleOf
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.ntp.NtpClock
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.base.rx.doOnSuccessWithDuration
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.message.MsgFetchException
import com.edu.classroom.message.MsgParseException
import com.edu.classroom.message.MsgPersistException
import com.edu.classroom.playback.log.PlaybackLog
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.ClientType
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject

/**
 * 回放房间管理器，负责管理回放房间的各个流程
 */
internal class PlaybackRoomManager @Inject constructor(
    roomId: String,
    clientType: ClientType
) : AbsRoomManager(roomId, clientType) {

    /**
     * Start of the current entry attempt in NTP milliseconds, 0 when no attempt is pending; both
     * outcome callbacks read it for the trace id.
     */
    private var enterStartTime: Long = 0

    override val roleType: RoomDataRoleType
        get() = RoomDataRoleType.RoomDataRoleTypeStudent

    override val uploadType: RoomDataUploadType
        get() = RoomDataUploadType.RoomDataUploadTypePlayback

    /**
     * Playback has no live room to close, so this emits an empty response without any request.
     */
    override fun finishAndCloseRoom(reason: String?): Single<FinishAndCloseRoomResponse?> {
        return Single.just(FinishAndCloseRoomResponse.Builder().build())
    }

    override fun enterRoom(rtcLevel: String, isOldRoom: Boolean): Single<RoomModuleInfo> {
        return super.enterRoom(rtcLevel, isOldRoom)
            .doOnSubscribe {
                // Set on subscribe rather than when enterRoom is called, so timing starts from the
                // actual subscription.
                enterStartTime = NtpClock.currentTimeMillis()
                val args = Bundle().apply {
                    putString("trace_id", QualityMonitor.formatTraceId(enterStartTime))
                }
                PlaybackLog.INSTANCE.i(msg = "playback_enter_begin", bundle = args)
            }
            .doOnSuccessWithDuration { _, duration ->
                val enterDuration = QualityMonitor.getRoomDuration().let {
                    // A positive duration recorded by QualityMonitor wins over the one measured by
                    // the Rx wrapper; it is read, then reset so the next entry starts fresh. E.g.
                    // recorded 0 and measured 850 gives 850.
                    QualityMonitor.resetRoomDuration()
                    if (it > 0) it else duration
                }

                PlaybackLog.INSTANCE.i(
                    msg = "playback_enter_end",
                    bundle = bundleOf(
                        "duration" to enterDuration,
                        "status" to 0,
                        "trace_id" to QualityMonitor.formatTraceId(enterStartTime),
                        "api_errno" to 0
                    )
                )
                // Cleared only after the trace id has been logged, since formatTraceId reads it.
                enterStartTime = 0L

                SdkMonitor.monitorEvent(
                    "classroom_room_service",
                    categories = JSONObject()
                        .put("playback_enter_result_new", 0),
                    metric = JSONObject()
                        .put("playback_enter_duration_new", enterDuration)
                )

                SdkMonitor.monitorEvent(
                    "classroom_room_service",
                    categories = JSONObject()
                        .put("create_modules_result", 0)
                )
            }
            .doOnError {
                // Status codes: 1 for a server API error carrying its errNo, 2 for any message
                // fetch, parse or persist failure, 3 for a player failure, 4 for no network, 999
                // otherwise; api_errno stays 0 except for server errors.
                val (status, apiErrno) = when (it) {
                    is ApiServerException -> 1 to it.errNo
                    is MsgFetchException -> 2 to 0
                    is MsgParseException -> 2 to 0
                    is MsgPersistException -> 2 to 0
                    is PlayerException -> 3 to 0
                    is NetworkNotAvailabeException -> 4 to 0
                    else -> 999 to 0
                }
                PlaybackLog.INSTANCE.e(
                    msg = "playback_enter_end",
                    e = it,
                    bundle = bundleOf(
                        "status" to status,
                        "api_errno" to apiErrno,
                        "trace_id" to QualityMonitor.formatTraceId(enterStartTime)
                    )
                )
                enterStartTime = 0L

                SdkMonitor.monitorEvent(
                    "classroom_room_service",
                    categories = JSONObject()
                        .put("playback_enter_result_new", status),
                    metric = null
                )

                PlaybackLog.INSTANCE.e(msg = "PlaybackRoomManager.onError", e = it)
                // The module failure event is sent only when the base manager reports the room as
                // already entered.
                if (isRoomEntered()) {
                    SdkMonitor.monitorEvent(
                        "classroom_room_service",
                        categories = JSONObject().put("create_modules_result", -1)
                    )
                }
            }
    }
}
