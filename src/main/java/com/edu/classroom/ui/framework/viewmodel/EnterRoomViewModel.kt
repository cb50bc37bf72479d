/*
 * Enters and leaves a classroom through the RoomManager service registered in the RoomConfig's
 * scene services. enterRoom sets status to EmptyState on subscribe. On success it stores the
 * returned RoomModuleInfo before it sets ValueState, so status observers can already read
 * roomInfo; on failure it sets ErrorResult. classroomConfig is derived from roomInfo. leaveRoom
 * relies on this order, because it exits only after an entry has succeeded.
 */
package com.edu.classroom.ui.framework.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.room.RoomManager
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.ui.framework.EmptyState
import com.edu.classroom.ui.framework.ErrorResult
import com.edu.classroom.ui.framework.Result
import com.edu.classroom.ui.framework.ValueState

class EnterRoomViewModel(dp: RoomConfig) : DependencyViewModel(dp) {

    private val mutableStatus = MutableLiveData<Result<Unit>>()

    /**
     * 进入教室
     */
    val status: LiveData<Result<Unit>> = mutableStatus

    private val mutableRoomInfo = MutableLiveData<RoomModuleInfo>()

    val roomInfo: LiveData<RoomModuleInfo> = mutableRoomInfo

    /**
     * Recomputed each time roomInfo changes, and it is null when the room info has no config.
     */
    val classroomConfig: LiveData<ConfigSnapshot?> = Transformations.map(roomInfo, ClassroomConfigMapper)


    fun enterRoom() {
        (dependencyProvider.sceneConfig.services[RoomManager::class.java] as RoomManager)
            .enterRoom("", false)
            .doOnSubscribe {
                // Set when the request is subscribed, so observers see an in-progress state before
                // any result arrives.
                mutableStatus.value = EmptyState()
            }
            .subscribeIn(
                disposables,
                onSuccess = {
                    mutableRoomInfo.value = it
                    mutableStatus.value = ValueState(Unit)
                },
                onError = {
                    mutableStatus.value = ErrorResult(it)
                }
            )
    }

    fun leaveRoom() {
        // Exits only after a successful entry; the result of the exit and any error are discarded.
        if (status.value is ValueState<*>) {
            (dependencyProvider.sceneConfig.services[RoomManager::class.java] as RoomManager)
                .exitRoom()
                .subscribe(NoOpAction, NoOpErrorConsumer)
        }
    }
}
