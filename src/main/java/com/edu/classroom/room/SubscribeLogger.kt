/*
 * Marks the start of room entry in RoomLogger when the entry call is subscribed.
 */
package com.edu.classroom.room

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object SubscribeLogger : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        RoomLogger.INSTANCE.onEnterRoomBegin()
    }
}
