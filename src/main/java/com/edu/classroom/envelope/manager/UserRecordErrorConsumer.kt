/*
 * Receives user-record request errors and discards them without logging them.
 */
package com.edu.classroom.envelope.manager

import io.reactivex.functions.Consumer

internal object UserRecordErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
