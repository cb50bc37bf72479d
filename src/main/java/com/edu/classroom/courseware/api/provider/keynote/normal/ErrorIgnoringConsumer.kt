/*
 * Discards every Throwable, for subscriptions whose errors need no handling.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import io.reactivex.functions.Consumer

internal object ErrorIgnoringConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        // ignore
    }
}
