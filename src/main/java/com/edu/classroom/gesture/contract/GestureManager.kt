/*
 * Gives the scene the gesture feature's streams, and ties the feature to the room lifecycle.
 */
package com.edu.classroom.gesture.contract

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.gesture.model.GestureState
import com.edu.classroom.room.RoomLifecycleObserver
import edu.drariza.common.GroupGestureInfo
import io.reactivex.subjects.PublishSubject

/**
 * The room's gesture feature as the scene sees it: the gesture types it can detect, the group
 * gesture in progress and every published gesture state.
 */
interface GestureManager : RoomLifecycleObserver {
    /**
     * A publish subject replays nothing, so subscribers see only the key sets and states emitted
     * after they subscribe.
     */
    fun getKeysSubject(): PublishSubject<Set<Int>>

    /**
     * LiveData keeps the latest group info for observers that arrive late.
     */
    fun getGroupInfoLiveData(): MutableLiveData<GroupGestureInfo>

    fun getStateSubject(): PublishSubject<GestureState>
}
