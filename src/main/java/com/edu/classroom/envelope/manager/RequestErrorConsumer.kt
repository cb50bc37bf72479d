/*
 * Accepts any request Throwable and discards it, with no logging or rethrow.
 */
package com.edu.classroom.envelope.manager

import io.reactivex.functions.Consumer

internal object RequestErrorConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
    }
}
