/*
 * Room sync observer that ignores every module message and whose flush completes at once without
 * work.
 */
package com.edu.classroom.room

import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable
import javax.inject.Inject

internal class NoOpRoomListener @Inject constructor() : RoomSyncLifecycleObserver {
    override fun handleMessage(result: RoomModuleInfo) {
    }

    override fun flush(): Completable {
        return Completable.complete()
    }

}
