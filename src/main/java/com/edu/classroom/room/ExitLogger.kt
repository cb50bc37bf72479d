/*
 * Logs the room exit through RoomLogger when an exit Completable is subscribed.
 */
package com.edu.classroom.room

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object ExitLogger : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        RoomLogger.INSTANCE.onExitRoom()
    }
}
