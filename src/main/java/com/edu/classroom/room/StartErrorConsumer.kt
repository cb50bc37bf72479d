/*
 * Logs a failed room start, with the error's text, at debug level.
 */
package com.edu.classroom.room

import io.reactivex.functions.Consumer

internal object StartErrorConsumer : Consumer<Throwable?> {
        override fun accept(t: Throwable?) {
            RoomLogger.INSTANCE.debug("failed to startRoom reason=$t")
        }
    }
