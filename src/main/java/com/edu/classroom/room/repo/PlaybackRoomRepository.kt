/*
 * Enters a playback room by sending an enter request, reporting its duration and failures to
 * SdkMonitor and QualityMonitor, and rejecting responses that are not ready. The response is
 * zipped with a resume position, which is either the injected initTime or the position stored
 * locally for this user. A config snapshot is then resolved and both are built into a
 * PlaybackRoomInfo. configManager is field-injected and is read only inside enterRoom's flatMap
 * when configs are enabled.
 */
package com.edu.classroom.room.repo

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigManager
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.doOnSuccessWithDuration
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.message.repo.dao.PlaybackInfoDao
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.repo.api.PlaybackRoomApi
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.network.ApiServerException
import edu.drariza.common.ClientType
import edu.drariza.playback.ChatPlayback
import edu.drariza.playback.EnterPlaybackRequest
import edu.drariza.playback.EnterPlaybackResponse
import edu.drariza.playback.LeavePlaybackRequest
import edu.drariza.playback.PlaybackMessageBlocksDetail
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.StartRoomResponse
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import org.json.JSONObject
import javax.inject.Inject

class PlaybackRoomRepository @Inject constructor(
    private val retrofit: ServiceLocator,
    private val playbackDao: PlaybackInfoDao,
    private val initTime: Long
) : RoomApi {
    /**
     * Being lateinit, reading this before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var configManager: ConfigManager

    private object LastPlayPositionLogger : Consumer<Int> {
        override fun accept(flag: Int?) {
            RoomLogger.INSTANCE.info("last play position $flag")
        }
    }

    /**
     * Only logs and does not recover, so a DAO failure fails the zip and with it the whole
     * enterRoom result.
     */
    private object LastPlayPositionErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            RoomLogger.INSTANCE.error("query last play position error", throwable)
        }
    }

    /**
     * Returns Single.error of the same throwable, so the enter call's failure passes on unchanged
     * to EnterErrorReporter.
     */
    private object PlaybackEnterErrorHandler : Function<Throwable, SingleSource<out EnterPlaybackResponse>> {
        override fun apply(throwable: Throwable): SingleSource<out EnterPlaybackResponse> =
            Single.error(throwable)
    }

    /**
     * Maps a failed enter to a result code. ApiServerException sends its errNo and result -2. Any
     * other throwable leaves code at 0 and gives -1 when NetworkUtils.j is true for the app
     * context, otherwise -4.
     */
    private object EnterErrorReporter : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            var code = 0
            val result: Int
            if (throwable is ApiServerException) {
                code = throwable.errNo
                SdkMonitor.monitorEvent("classroom_room_service", JSONObject().put("enter_room_api_errno_new", code))
                result = -2
            } else {
                result = if (NetworkUtils.j(ClassroomConfig.requireConfig().context)) -1 else -4
            }
            QualityMonitor.onEnterRoomInterface(false, code)
            val resultObj = JSONObject().put("enter_api_result_new", result)
            SdkMonitor.monitorEvent("classroom_room_service", resultObj, null)
        }
    }

    /**
     * The service is created from the ServiceLocator on first use, and then once per repository
     * instance.
     */
    private val _roomApi: PlaybackRoomApi by lazy {
        retrofit.getService(PlaybackRoomApi::class.java)
    }

    private val roomApi: PlaybackRoomApi
        get() = _roomApi

    private fun buildPair(response: EnterPlaybackResponse, position: Int): Pair<EnterPlaybackResponse, Int> =
        Pair(response, position)

    /**
     * A positive initTime wins without touching the DAO; for example, initTime 90,000 emits 90000.
     * Otherwise the stored position for roomId and the current user is read, and an empty result
     * becomes 0.
     */
    private fun lastPlayPosition(roomId: String): Single<Int> =
        if (initTime > 0) {
            Single.just(initTime.toInt())
        } else {
            playbackDao.getLastPlayPosition(
                roomId, ClassroomConfig.requireConfig().accountInfo.userId()
            )
                .toSingle(0)
                // Room refuses queries on the main thread, where entering is subscribed; the result
                // comes back there, where the enter's zip then sets the room's LiveData.
                .applySchedulers()
                .doAfterSuccess(LastPlayPositionLogger)
                .doOnError(LastPlayPositionErrorLogger)
        }

    /**
     * The empty default keeps PlaybackRoomInfo from receiving a null when the response has no
     * laser pen blocks.
     */
    private fun defaultMessageBlocks(): PlaybackMessageBlocksDetail =
        PlaybackMessageBlocksDetail("", emptyList())

    private fun defaultChatPlayback(): ChatPlayback =
        ChatPlayback("", emptyList())

    override fun enterRoom(
        roomId: String,
        type: ClientType?,
        rtcLevel: String,
        needAutoSubscribe: Boolean
    ): Single<RoomModuleInfo> {
        // Runs when enterRoom is called, not when the returned Single is subscribed.
        QualityMonitor.onEnterRoomBegin()
        return roomApi
            .enterPlayback(
                EnterPlaybackRequest(
                    roomId,
                    ClassroomConfig.requireConfig().accountInfo.userId()
                )
            )
            .onErrorResumeNext(PlaybackEnterErrorHandler)
            .doOnSuccessWithDuration { response, duration ->
                val stat = JSONObject().put("enter_api_result_new", 0)
                // This runs before the ready check, so a not-ready response is still recorded as
                // result 0 with its duration.
                SdkMonitor.monitorEvent("classroom_room_service", stat, JSONObject().put("enter_api_duration_new", duration))
                // A not-ready playback reports -1001 to both monitors and then throws, so no room
                // info is built from that response.
                if (!response.ready) {
                    QualityMonitor.onEnterRoomInterface(false, -1001)
                    SdkMonitor.monitorEvent(
                        "classroom_room_service",
                        JSONObject().put("enter_room_api_errno_new", -1001)
                    )
                    throw IllegalStateException("playback is not ready")
                } else {
                    QualityMonitor.onEnterRoomInterface(true)
                }
            }
            .doOnError(EnterErrorReporter)
            .zipWith(
                lastPlayPosition(roomId),
                BiFunction<EnterPlaybackResponse, Int, Pair<EnterPlaybackResponse, Int>> { t1, t2 ->
                    buildPair(t1, t2)
                }
            )
            .flatMap {
                // Config resolution has three cases. When configs are disabled, the room gets a
                // null config. When the config_id is already held by configManager, that snapshot
                // is used synchronously. Otherwise fetchConfig is awaited and its result is mapped
                // into the room.
                val response = it.first
                val position = it.second
                if (!ClassroomConfig.requireConfig().settings.configEnabled()) {
                    Single.just(createRoomModule(response, null, position))
                } else {
                    val configId = response.room_custom_info.config_id
                    val config = configManager.getConfig(configId)
                    if (config != null) {
                        Single.just(createRoomModule(response, config, position))
                    } else {
                        configManager.fetchConfig(configId).map {
                            createRoomModule(response, it, position)
                        }
                    }
                }
            }
    }

    /**
     * Playback rooms are never started or finished on the server, so these methods are no-ops
     * that emit an empty response; leaving (the room manager's exit request) is the server's
     * leave_playback.
     */
    override fun startRoom(roomId: String): Single<StartRoomResponse> =
        Single.just(StartRoomResponse.Builder().build())

    override fun finishRoom(roomId: String, stuStatus: String?): Single<FinishAndCloseRoomResponse> =
        Single.just(FinishAndCloseRoomResponse.Builder().build())

    /**
     * The client type is ignored; the call sends a leave request for roomId with a null second
     * field. ignoreElement keeps only completion or the error.
     */
    override fun updateClientType(roomId: String, type: ClientType?): Completable =
        roomApi.exitPlayback(LeavePlaybackRequest(roomId, null)).ignoreElement()

    /**
     * msg_room.link is read directly, while msg_self may be null, so the self link can be null. A
     * missing chat or laser pen payload is replaced by an empty default.
     */
    fun createRoomModule(
        response: EnterPlaybackResponse,
        config: ConfigSnapshot?,
        position: Int
    ): PlaybackRoomInfo =
        PlaybackRoomInfo(
            response.room_info,
            response.teacher_video_info,
            response.student_video_infos,
            response.external_video_infos,
            response.msg_room.link,
            response.msg_self?.link,
            response.chat ?: defaultChatPlayback(),
            response.laser_pen_msg ?: defaultMessageBlocks(),
            position,
            response.mark_list,
            response.user_info,
            config
        )
}
