/*
 * Error consumer that only writes up-mic notification failures to the debug log, shared through
 * one companion instance.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger
import io.reactivex.functions.Consumer

internal class UpMicErrorLogger : Consumer<Throwable> {

    companion object {
        val ERROR_CONSUMER = UpMicErrorLogger()
    }

    override fun accept(t: Throwable) {
        ApertureLogger.INSTANCE.d(" notifyUpMicSuccess error : $t")
    }
}
