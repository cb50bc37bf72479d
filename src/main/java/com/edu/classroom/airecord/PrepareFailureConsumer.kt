/*
 * Logs a failed player preparation with its throwable; it is used as doOnError on the playlist
 * load.
 */
package com.edu.classroom.airecord

import com.edu.classroom.airecord.log.AIRecordLogger
import io.reactivex.functions.Consumer

internal object PrepareFailureConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AIRecordLogger.instance.error("player prepare failed", t)
    }
}
