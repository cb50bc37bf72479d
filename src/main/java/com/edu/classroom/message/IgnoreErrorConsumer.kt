/*
 * Error handler that swallows every Throwable it receives, doing nothing.
 */
package com.edu.classroom.message

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
