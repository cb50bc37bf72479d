/*
 * Turns the room manager's callbacks into read-only LiveData for a teacher's classroom screen, and
 * runs the room's network requests. The init block registers listeners on the inherited
 * roomManager. Successful room entry, close-state changes, audit warnings for the current teacher,
 * and auto-close hints each update one MutableLiveData, which is exposed only as LiveData. The
 * summary, unregister-auto-close and finish-room requests are added to the shared disposables and
 * report back through callbacks. unregisterAutoCloseRoom relies on an auto-close hint having
 * arrived first. The ON_START and ON_STOP handlers only run while this object is registered as an
 * observer on a Lifecycle.
 */
package com.drariza.scene.teach

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import com.drariza.scene.base.log.BaseLog
import com.drariza.scene.base.viewmodel.SceneBaseViewModel
import com.drariza.scene.teach.classroom_api.ClassRoomRepository
import com.drariza.scene.teach.classroom_api.SummaryInfo
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.room.RoomAuditListener
import com.edu.classroom.room.RoomEventListener
import com.edu.classroom.room.RoomHintListener
import com.edu.classroom.room.module.CloseState
import edu.drariza.common.AuditInfo
import edu.drariza.common.AutoCloseRoomHintInfo
import edu.drariza.common.FsmAuditInfoData
import edu.drariza.common.MessageType
import edu.drariza.common.RoomInfo
import edu.drariza.common.UserRoomRole
import edu.drariza.room.FinishAndCloseRoomResponse
import edu.drariza.room.UpdateRoomFieldInClassInfo
import edu.drariza.scene.api.UnregisterAutoCloseRoomResponse

class SceneClassroomViewModel(
    dependencyProvider: RoomConfig,
    config: ConfigSnapshot
) : SceneBaseViewModel(dependencyProvider, config), LifecycleObserver {
    /**
     * Resolved on first access from the scene's service map; if there is no entry, or it is
     * another type, the as? yields null and !! throws NullPointerException at that point.
     */
    val apertureProvider: RtcStreamController by lazy {
        (dependencyProvider
            .sceneConfig
            .services[RtcStreamController::class.java] as? RtcStreamController)!!
    }
    val validStreamManager: StreamUpdater by lazy {
        (dependencyProvider
            .sceneConfig
            .services[StreamUpdater::class.java] as? StreamUpdater)!!
    }

    /**
     * Kept internal and mutable so only this module writes it; outside code observes the
     * roomStatus view.
     */
    internal val roomStatusData = MutableLiveData<CloseState>()
    val roomStatus: LiveData<CloseState> = roomStatusData

    internal val auditInfoData = MutableLiveData<AuditInfo>()
    val auditInfo: LiveData<AuditInfo> = auditInfoData

    internal val roomInfoData = MutableLiveData<RoomInfo>()
    val roomInfo: LiveData<RoomInfo> = roomInfoData

    internal val autoCloseHintData = MutableLiveData<AutoCloseRoomHintInfo>()
    val autoCloseHint: LiveData<AutoCloseRoomHintInfo> = autoCloseHintData

    private var repository : ClassRoomRepository = ClassRoomRepository()

    init {
        // LiveData.setValue throws when called off the main thread, so these listeners only work
        // if the room manager calls them on the main thread.
        roomManager.addRoomEventListener(object : RoomEventListener {
            override fun onExit(result: Any) {
            }

            // A failed enter result leaves roomInfo unchanged, so observers only ever see a
            // successful RoomInfo.
            override fun onEnter(result: Any) {
                // The cast only checks that result is a Result; the RoomInfo type argument is not
                // checked at runtime.
                @Suppress("UNCHECKED_CAST")
                (result as Result<RoomInfo>).apply {
                    if (this.isSuccess) {
                        roomInfoData.value = this.getOrThrow()
                    }
                }

            }

            override fun onModuleEvent(status: CloseState) {
                roomStatusData.value = status
            }
        })

        roomManager.addAuditListener(object : RoomAuditListener {
            override fun onAuditInfo(message: AuditInfo) {
                // The config is read for each message, so the user id compared here is the one
                // current when the message arrives.
                val classroomConfig = ClassroomConfig.requireConfig()
                // Only audit messages addressed to the current teacher are handled
                if (message.audit_role != UserRoomRole.UserRoomRoleRoomTeacher || message.audit_uid != classroomConfig.accountInfo.userId.invoke()) {
                    return
                }
                // Every message type except warnings is dropped here, so auditInfo only ever holds
                // the latest warning.
                when (message.message_type) {
                    MessageType.MessageTypeAuditWarn -> {
                        BaseLog("AuditInfo").d(message.toString())
                        auditInfoData.value = message
                    }
                    else -> {

                    }
                }
            }

            override fun onFsmAuditInfo(message: FsmAuditInfoData) {
            }

        })

        roomManager.addRoomHintListener(object : RoomHintListener {
            override fun onAutoCloseHint(message: AutoCloseRoomHintInfo) {
                // Each hint replaces the previous one; unregisterAutoCloseRoom later reads its
                // task_key.
                autoCloseHintData.value = message
            }

            override fun onRoomFieldUpdated(updateInfo: UpdateRoomFieldInClassInfo) {

            }
        })
    }

    /**
     * Errors go to onError through doOnError; subscribe() has an empty error consumer, so RxJava
     * does not route the error to its global error handler.
     */
    fun getRoomMgetParams(onSuccess: (SummaryInfo?) -> Unit = SceneClassroomViewModelGetRoomMgetParamsClosure, onError: (Throwable) -> Unit = SceneClassroomViewModelGetRoomMgetParamsClosure2, onFinally: () -> Unit = SceneClassroomViewModelGetRoomMgetParamsClosure3) {
        // doFinally runs after success or error, and also when the subscription is disposed
        // through disposables, so onFinally can fire without either other callback.
        disposables.add(
            repository.fetchSummaryInfo(ClassroomConfig.requireConfig().appName).doOnError {
                onError.invoke(it)
            }.doOnSuccess {
                onSuccess.invoke(it)
            }.doFinally {
                onFinally.invoke()
            }.subscribe({}, {})
        )
    }

    fun unregisterAutoCloseRoom(onSuccess: (UnregisterAutoCloseRoomResponse?) -> Unit = {}, onError: (Throwable) -> Unit = {}) {
        // If no hint has arrived, or its task_key is null, no request is made and neither callback
        // is invoked.
        autoCloseHint.value?.task_key?.let {
            disposables.add(
                repository.unregisterAutoClose(ClassroomConfig.requireConfig().appName, it)
                    .doOnError {
                        onError.invoke(it)
                    }
                    .doOnSuccess {
                        onSuccess.invoke(it)
                    }
                    .subscribe({}, {})
            )
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        roomManager.onAppBackground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        roomManager.onAppForeground()
    }

    fun finishAndCloseRoom(
        reason: String?,
        onSuccess: (FinishAndCloseRoomResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // Unlike getRoomMgetParams, there is no finally callback; disposing disposables before the
        // response arrives means neither callback runs.
        disposables.add(roomManager.finishAndCloseRoom(reason)
            .doOnError { onError.invoke(it) }
            .doOnSuccess { onSuccess.invoke(it) }
            .subscribe({}, {})
        )
    }
}
