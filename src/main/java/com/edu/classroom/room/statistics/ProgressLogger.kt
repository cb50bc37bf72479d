/*
 * Acts as an RxJava Consumer that logs each progress value it receives.
 */
package com.edu.classroom.room.statistics

import com.edu.classroom.room.RoomLogger
import io.reactivex.functions.Consumer

internal object ProgressLogger : Consumer<Int> {
    override fun accept(t: Int) {
        RoomLogger.INSTANCE.info("statistics_onProgress_change:$t")
    }
}
