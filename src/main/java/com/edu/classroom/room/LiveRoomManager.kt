/*
 * Keeps one room state for the live class, fed by two sources. The paired FSM fields room and
 * close_info may only move that state forward, while session pushes aimed at this user, kick-out
 * or fallback, set a Close state directly. Every assignment is logged and sent to
 * enterRoomCallbacks, and a Close starts exitRoom, which the exiting flag turns into a single real
 * exit. Audit, auto-close hint and room field pushes are only passed on to the registered
 * listeners. enterRoom and exitRoom are wrapped with logging and monitoring consumers.
 */
package com.edu.classroom.room

import androidx.core.os.bundleOf
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.sdkmonitor.SdkMonitor
import com.edu.classroom.message.SessionProvider
import com.edu.classroom.message.ValueCallback2
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.message.fsm.RoomFieldData
import com.edu.classroom.room.module.CloseInfo
import com.edu.classroom.room.module.CloseState
import com.edu.classroom.room.module.CloseType
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.AuditInfo
import edu.drariza.common.AutoCloseRoomHintInfo
import edu.drariza.common.ClientType
import edu.drariza.common.Fsm
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.FsmCloseInfoData
import edu.drariza.common.FsmField
import edu.drariza.common.KickOutInfo
import edu.drariza.common.KickOutType
import edu.drariza.common.UserFallback
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.RoomDataRoleType
import edu.drariza.room.RoomDataUploadType
import edu.drariza.room.UpdateRoomFieldInClassInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * Room manager for a live class. It turns FSM fields and session push messages into one
 * CloseState, and it exits the room once a Close status is set.
 */
@ClassroomScope
class LiveRoomManager @Inject constructor(
    roomId: String,
    clientType: ClientType,
    messageManager: SessionProvider,
    fsmManager: FsmManager
) : AbsRoomManager(roomId, clientType) {
    /**
     * Guards exitRoom; once set, it stays true for the life of this manager.
     */
    private var exiting: Boolean = false

    init {
        // The created subject is not kept.
        PublishSubject.create<Any>()
    }

    private val TAG: String = "LiveRoomManager"

    /**
     * Delegates.observable runs the callback after every assignment, even when the new value
     * equals the old one, so a repeated kick-out push logs and notifies again; the exit it starts
     * is absorbed by the exiting flag.
     */
    private var currentRoomStatus: CloseState by Delegates.observable(CloseState.Initial as CloseState) { _, _, newStatus ->
        RoomLogger.INSTANCE.info("room status changed", bundleOf("status" to newStatus.toString()))
        enterRoomCallbacks.forEach { it.onModuleEvent(newStatus) }
        if (newStatus is CloseState.Close) {
            exitRoomAfterClose()
        }
    }

    init {
        // The callback gets the latest pair of room and close_info values; either may be null, in
        // which case the room may still be started but the state is left alone.
        fsmManager.observePair<RoomFieldData, CommonFieldData<FsmCloseInfoData>>(
            "LiveRoomManager",
            "room",
            "close_info"
        ) { status: RoomFieldData?, closeInfo: CommonFieldData<FsmCloseInfoData>? ->
            startRoomIfNeeded(status, clientType, roomId)
            // Only a status whose numeric value is greater than the current state's code is
            // applied, so repeated or older FSM snapshots are dropped; the push-driven assignments
            // below skip this check.
            if (status != null && closeInfo != null && status.status.value > currentRoomStatus.code) {
                currentRoomStatus = mapFsmStatus(status, closeInfo)
            }
        }
        // A null audit field is skipped; otherwise only its data payload is passed to each audit
        // listener.
        fsmManager.observe<CommonFieldData<FsmAuditInfoData>>("LiveRoomManager", "audit_info") { auditInfo: CommonFieldData<FsmAuditInfoData>? ->
            if (auditInfo == null) return@observe
            roomStateListeners.forEach { listener: RoomAuditListener ->
                listener.onFsmAuditInfo(
                    auditInfo.data
                )
            }
        }
        messageManager.getSession().addTopicCallback("kick_out", object : ValueCallback2<KickOutInfo?> {
            override fun onValue(kickOutInfo: KickOutInfo?) {
                if (kickOutInfo == null) return
                val config: ClassroomConfig = ClassroomConfig.requireConfig()
                // The push must match both the configured user id and the device id, so a kick
                // aimed at the same account on another device is ignored here.
                if (kickOutInfo.user_id == config.accountInfo.userId.invoke() && kickOutInfo.device_id == config.appProperty.deviceId
                        .invoke()
                ) {
                    // Assigned without the forward-only check, so a kick-out closes the room from
                    // any current state.
                    currentRoomStatus = createKickOutStatus(kickOutInfo)
                }
            }
        })
        messageManager.getSession().addTopicCallback("cqc_audit", object : ValueCallback2<AuditInfo?> {
            override fun onValue(auditInfo: AuditInfo?) {
                if (auditInfo == null) return
                roomStateListeners.forEach { listener: RoomAuditListener -> listener.onAuditInfo(auditInfo) }
            }
        })
        messageManager.getSession().addTopicCallback("user_fallback", object : ValueCallback2<UserFallback?> {
            override fun onValue(userFallBack: UserFallback?) {
                if (userFallBack == null) return
                // Unlike kick-out, only the user id is compared; the device id plays no part.
                if (userFallBack.user_id == ClassroomConfig.requireConfig().accountInfo.userId
                        .invoke()
                ) {
                    // Tips are empty, and the target room_id goes in the slot that the FSM path
                    // fills with extra.
                    currentRoomStatus = CloseState.Close(
                        CloseType.Fallback, CloseInfo(
                            "", userFallBack.room_id
                        )
                    )
                }
            }
        })
        messageManager.getSession().addTopicCallback(
            "auto_close_room_hint",
            object : ValueCallback2<AutoCloseRoomHintInfo?> {
                override fun onValue(info: AutoCloseRoomHintInfo?) {
                    if (info == null) return
                    // Auto-close hints reach listeners only on the normal teacher client; other
                    // client types drop them.
                    if (clientType == ClientType.ClientTypeTeacherNormal) {
                        roomEventListeners.forEach { listener: RoomHintListener ->
                            listener.onAutoCloseHint(
                                info
                            )
                        }
                    }
                }
            })
        messageManager.getSession().addTopicCallback(
            "update_room_field_in_class",
            object : ValueCallback2<UpdateRoomFieldInClassInfo?> {
                override fun onValue(data: UpdateRoomFieldInClassInfo?) {
                    if (data == null) return
                    // Room field updates are passed to each hint listener for every client type.
                    roomEventListeners.forEach { listener: RoomHintListener ->
                        listener.onRoomFieldUpdated(
                            data
                        )
                    }
                }
            })
    }

    /**
     * close_info is read only for a Close status; any status other than the five listed becomes
     * Initial.
     */
    private fun mapFsmStatus(
        status: RoomFieldData,
        closeInfo: CommonFieldData<FsmCloseInfoData>
    ): CloseState {
        return when (status.status) {
            Fsm.RoomStatus.Inactive -> CloseState.Inactive
            Fsm.RoomStatus.BeforeTeaching -> CloseState.BeforeTeaching
            Fsm.RoomStatus.DuringTeaching -> CloseState.DuringTeaching
            Fsm.RoomStatus.AfterTeaching -> CloseState.AfterTeaching
            Fsm.RoomStatus.Close -> CloseState.Close(
                toCloseType(closeInfo.status),
                toCloseRoomInfo(closeInfo.data)
            )
            else -> CloseState.Initial
        }
    }

    private fun toCloseRoomInfo(data: FsmCloseInfoData): CloseInfo {
        return CloseInfo(data.tips, data.extra, data.close_room_type)
    }

    /**
     * Any other field status maps to Normal. An audit close is reported as TeacherIllegal, while
     * an audit kick-out in createKickOutStatus becomes StudentIllegal.
     */
    private fun toCloseType(status: FsmField.FieldStatus): CloseType {
        return when (status) {
            FsmField.FieldStatus.CloseInfoForce -> CloseType.ForceClose
            FsmField.FieldStatus.CloseInfoFallback -> CloseType.Fallback
            FsmField.FieldStatus.CloseInfoAudit -> CloseType.TeacherIllegal
            else -> CloseType.Normal
        }
    }

    /**
     * Every kick-out yields a Close state that carries the push tips and an empty extra; an
     * unlisted kick-out type falls back to the generic KickOut reason, which requestExitRoom
     * handles apart from the others.
     */
    private fun createKickOutStatus(kickOutInfo: KickOutInfo): CloseState {
        return when (kickOutInfo.kickout_type) {
            KickOutType.KickOutTypeByAudit -> CloseState.Close(
                CloseType.StudentIllegal,
                CloseInfo(kickOutInfo.tips, "")
            )
            KickOutType.KickOutTypeByDevice -> CloseState.Close(
                CloseType.KickOutTypeByDevice,
                CloseInfo(kickOutInfo.tips, "")
            )
            KickOutType.KickOutTypeByTeacher -> CloseState.Close(
                CloseType.KickOutTypeByTeacher,
                CloseInfo(kickOutInfo.tips, "")
            )
            else -> CloseState.Close(CloseType.KickOut, CloseInfo(kickOutInfo.tips, ""))
        }
    }

    /**
     * 获取到关闭状态后退出房间
     */
    private fun exitRoomAfterClose() {
        // Subscribing here starts the exit even though nothing else holds the Completable; its
        // outcome is not observed.
        exitRoom().subscribe()
    }

    /**
     * Runs for every paired FSM update, before the status check, and only for the normal teacher
     * client while the room is BeforeTeaching; the response or error is only logged.
     */
    private fun startRoomIfNeeded(status: RoomFieldData?, clientType: ClientType, roomId: String) {
        if (status != null && status.status == Fsm.RoomStatus.BeforeTeaching && clientType == ClientType.ClientTypeTeacherNormal) {
            repo.startRoom(roomId)
                .doOnSuccess(StartSuccessConsumer).doOnError(StartErrorConsumer).subscribe()
        }
    }

    override fun addRoomEventListener(listener: RoomEventListener) {
        super.addRoomEventListener(listener)
        // Replays the current state to the new listener, so a listener added after a change still
        // learns, for example, that the room is already closed.
        listener.onModuleEvent(currentRoomStatus)
    }

    override fun exitRoom(): Completable {
        // The flag is set when exitRoom is called, not when the result is subscribed, so a second
        // call returns an empty completion even if the first Completable was never subscribed.
        return if (exiting) {
            Completable.complete()
        } else {
            exiting = true
            // ExitLogger fires only when the caller subscribes.
            super.exitRoom().doOnSubscribe(ExitLogger)
        }
    }

    override fun enterRoom(rtcLevel: String, rtcPause: Boolean): Single<RoomModuleInfo> {
        // Wraps the entry with begin and end logs; on success, SuccessLogger also reports result
        // 0.
        return super.enterRoom(rtcLevel, rtcPause).doOnSubscribe(SubscribeLogger)
            .doOnSuccess(SuccessLogger).doOnError { error: Throwable ->
                RoomLogger.INSTANCE.onEnterRoomEnd(error)
                RoomLogger.INSTANCE.error("LiveRoomManager.onError", error)
                // The failure metric with result -1 is sent only when isRoomEntered() is true;
                // otherwise the error is only logged.
                if (isRoomEntered()) {
                    SdkMonitor.monitorEvent(
                        "classroom_room_service",
                        JSONObject().put("create_modules_result", -1)
                    )
                }
            }
    }

    override fun finishAndCloseRoom(reason: String?): Single<FinishAndCloseRoomResponse> {
        // Passes straight to the repository; it changes neither the local state nor the exiting
        // flag.
        return repo.finishRoom(roomId, reason)
    }

    override fun requestExitRoom(): Completable {
        // Only the plain KickOut reason skips the exit request. For example, a KickOutTypeByDevice
        // close still calls super.requestExitRoom(), while an unknown kick-out type, mapped to
        // KickOut, completes at once.
        if (currentRoomStatus is CloseState.Close) {
            if ((currentRoomStatus as CloseState.Close).reason == CloseType.KickOut) {
                return CompletableEmpty.INSTANCE
            }
        }
        return super.requestExitRoom()
    }

    override val roleType: RoomDataRoleType get() {
        // Reads the client type from the global config, not from the constructor argument; any
        // client other than the normal teacher is reported as student.
        return if (ClassroomConfig.requireConfig().appProperty.clientType == ClientType.ClientTypeTeacherNormal) RoomDataRoleType.RoomDataRoleTypeRoomTeacher else RoomDataRoleType.RoomDataRoleTypeStudent
    }

    override val uploadType: RoomDataUploadType get() {
        // This manager always reports the in-class upload type.
        return RoomDataUploadType.RoomDataUploadTypeInClass
    }
}
