/*
 * Wraps the live-room network API behind RoomApi so callers can enter, start, finish and exit a
 * classroom. enterRoom records a start time and sends the enter request. It logs and reports the
 * outcome with a status code and duration, then turns a successful response into a RoomModuleInfo,
 * loading a config snapshot first when config is enabled. The enterStartTime field is shared by
 * enterRoom's callbacks and updateClientType: it is nonzero from the enter call until its success
 * or error callback resets it to 0. configManager and context are field-injected and must be set
 * before enterRoom's error or config steps run.
 */
package com.edu.classroom.room.repo

import android.content.Context
import androidx.core.os.bundleOf
import com.bytedance.common.utility.NetworkUtils
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigManager
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.doOnSuccessWithDuration
import com.edu.classroom.base.sdkmonitor.QualityMonitor
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.room.RoomLogger
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.room.repo.api.LiveRoomApi
import edu.drariza.common.ClientType
import edu.drariza.room.EnterRoomRequest
import edu.drariza.room.EnterRoomResponse
import edu.drariza.room.ExitRoomRequest
import edu.drariza.room.FinishAndCloseRoomRequest
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.StartRoomRequest
import edu.drariza.room.StartRoomResponse
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject

/**
 * The class is open so subclasses can override createRoomInfo; source is attached to the
 * enter-room log events.
 */
@ClassroomScope
open class LiveRoomRepository @Inject constructor(private val retrofit: ServiceLocator,
                                             private val source: String) : RoomApi {

    @Inject
    lateinit var configManager: ConfigManager

    /**
     * Created on first use, so the service lookup happens at the first API call rather than at
     * construction.
     */
    private val roomApi by lazy { retrofit.getService(LiveRoomApi::class.java) }

    @Inject
    lateinit var context: Context

    /**
     * Epoch millis when the current enter request began, or 0 when none is pending; used for trace
     * ids and durations.
     */
    private var enterStartTime: Long = 0

    /**
     * A null clientType falls back to ClientTypeStudentNormal. The monitor begin call and the
     * start time are set when this method is called, not when the returned Single is subscribed.
     */
    override fun enterRoom(roomId: String, clientType: ClientType?, rtc_level: String, isPlaying: Boolean): Single<RoomModuleInfo> {
        val channel = ClassroomConfig.requireConfig().channel
        QualityMonitor.onEnterRoomBegin()
        enterStartTime = System.currentTimeMillis()
        RoomLogger.INSTANCE.i("room_enter_api_begin", bundleOf(
                "trace_id" to QualityMonitor.formatTraceId(enterStartTime), "enter_room_action_id" to QualityMonitor.enterRoomActionId))
        // Only a successful response reaches buildEnterRoomInfoWithConfig; an error is logged and
        // reported below, then passed on to the subscriber unchanged.
        return roomApi.enterClassroom(
                EnterRoomRequest(roomId,
                        clientType
                                ?: ClientType.ClientTypeStudentNormal, false, rtc_level, channel, isPlaying))
                .doOnSuccessWithDuration { _, duration ->
                    RoomLogger.INSTANCE.i("room_enter_api_end", bundleOf(
                            "status" to 0,
                            "trace_id" to QualityMonitor.formatTraceId(enterStartTime),
                            "enter_room_action_id" to QualityMonitor.enterRoomActionId,
                            "source" to source,
                            "enter_type" to QualityMonitor.enterType,
                            "api_errno" to 0,
                            "duration" to duration,
                            "monitorsdk" to SdkMonitor.isStarted
                    ))
                    // Cleared so a later updateClientType does not log this finished request as
                    // still pending.
                    enterStartTime = 0
                    QualityMonitor.onEnterRoomInterface(true)
                    SdkMonitor.monitorEvent("classroom_room_service",
                            JSONObject().put("enter_api_result_new", 0),
                            JSONObject().put("enter_api_duration_new", duration)
                    )
                }.doOnError { e ->
                    // -2: server error, -1: request failed with network, -4: no network
                    var errNo = 0
                    // Status defaults to -1, a failed request. The branches below change it to -2
                    // for an ApiServerException, which carries an errno, or to -4 when
                    // NetworkUtils.j(context) returns false.
                    var status = -1
                    if (e is ApiServerException) {
                        status = -2
                        errNo = e.errNo
                        SdkMonitor.monitorEvent("classroom_room_service",
                                JSONObject().put("enter_room_api_errno_new", e.errNo)
                        )
                    } else {
                        if (!NetworkUtils.j(context)) {
                            status = -4
                        }
                    }
                    // When the start time is already 0 the duration is logged as -1; otherwise it
                    // is elapsed millis, e.g. a start at 1000 and an error at 1750 gives 750.
                    val duration = if (enterStartTime > 0) {
                        System.currentTimeMillis() - enterStartTime
                    } else {
                        -1
                    }
                    RoomLogger.INSTANCE.e("room_enter_api_end", e, bundleOf(
                            "status" to status,
                            "trace_id" to QualityMonitor.formatTraceId(enterStartTime),
                            "api_errno" to errNo,
                            "duration" to duration,
                            "source" to source,
                            "enter_type" to QualityMonitor.enterType,
                            "enter_room_action_id" to QualityMonitor.enterRoomActionId
                    ))
                    enterStartTime = 0
                    // errNo stays 0 for every error except ApiServerException, so only server
                    // errors report a real code.
                    QualityMonitor.onEnterRoomInterface(false, errNo)
                    SdkMonitor.monitorEvent("classroom_room_service",
                            JSONObject().put("enter_api_result_new", status),
                            null,
                            JSONObject().put("enter_api_errno_new", errNo)
                    )
                }.flatMap { buildEnterRoomInfoWithConfig(it) }
    }

    /**
     * finishRoom and startRoom apply applySchedulers, unlike enterRoom and updateClientType, which
     * return the API streams without it.
     */
    override fun finishRoom(roomId: String, reason: String?): Single<FinishAndCloseRoomResponse> {
        return roomApi.finishAndCloseRoom(FinishAndCloseRoomRequest(roomId, reason))
                .applySchedulers()
    }

    /**
     * Sends an exit-room request and drops its response value, so the Completable only completes
     * or fails with the request.
     */
    override fun updateClientType(roomId: String, clientType: ClientType?): Completable {
        // The enter request is still pending while leaving the room
        if (enterStartTime > 0) {
            // enterStartTime is not reset here, so a later success or error callback of the
            // pending enter still logs its own end event.
            val duration = System.currentTimeMillis() - enterStartTime
            RoomLogger.INSTANCE.i("room_enter_api_end", bundleOf(
                    "status" to -3,
                    "trace_id" to QualityMonitor.formatTraceId(enterStartTime),
                    "duration" to duration,
                    "enter_room_action_id" to QualityMonitor.enterRoomActionId,
                    "enter_type" to QualityMonitor.enterType,
                    "api_errno" to 0
            ))
        }
        return roomApi.exitClassroom(ExitRoomRequest(roomId,
                clientType ?: ClientType.ClientTypeStudentNormal))
                .ignoreElement()
    }

    override fun startRoom(roomId: String): Single<StartRoomResponse> {
        return roomApi.startClassroom(StartRoomRequest(roomId))
                .applySchedulers()
    }

    /**
     * Copies the response's room, RTC, state and user fields plus the optional snapshot into a
     * LiveRoomInfo; subclasses can override it to build a different RoomModuleInfo.
     */
    open fun createRoomInfo(response: EnterRoomResponse, configSnapshot: ConfigSnapshot?): RoomModuleInfo {
        return LiveRoomInfo(response.room_info,
                response.channel_conf,
                response.rtc_conf,
                response.fsm,
                response.user_state,
                response.group_state,
                response.deprecated_dual_stream_config,
                response.deprecated_stream_resolution_config,
                response.external_rtc_confs,
                response.rtc_conf_rules,
                response.deputy_rtc_confs,
                response.user_info,
                configSnapshot)
    }

    /**
     * With config enabled, a snapshot that getConfig returns for the response's config_id is used
     * at once. Otherwise the config is fetched and the info is built after the fetch succeeds, so
     * a failed fetch fails the whole enter Single.
     */
    private fun buildEnterRoomInfoWithConfig(response: EnterRoomResponse): Single<RoomModuleInfo> {
        return if (ClassroomConfig.requireConfig().settings.configEnabled()) {
            val configId = response.room_custom_info.config_id
            configManager.getConfig(configId)?.let {
                Single.just(createRoomInfo(response, it))
            } ?: configManager.fetchConfig(configId).map { createRoomInfo(response, it) }
        } else {
            // With config disabled the room info is built at once and carries no snapshot.
            Single.just(createRoomInfo(response, null))
        }
    }
}
