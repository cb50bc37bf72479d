/*
 * Both calls report completion or failure through a Completable instead of a return value;
 * onRoomInfo takes the room's module info.
 */
package com.edu.survery.api.manager

import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable

/**
 * The classroom's survey: shown while the room's survey field is on and the user has not answered
 * it.
 */
interface SurveyManager {
    fun clearSubscriptions(): Completable

    fun onRoomInfo(result: RoomModuleInfo): Completable
}
