/*
 * Acts as an RxJava error Consumer that logs a failed room-data upload together with its
 * throwable.
 */
package com.edu.classroom.room.statistics

import com.edu.classroom.room.RoomLogger
import io.reactivex.functions.Consumer

internal object UploadFailureLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        RoomLogger.INSTANCE.error("statistics_upload_room_data_failed", t)
    }
}
