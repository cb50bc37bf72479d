/*
 * Handles a failed answer request: it logs the buzzer id, then passes the error to onFailed if
 * present.
 */
package com.edu.classroom.buzzer.manager

import com.edu.classroom.buzzer.api.BuzzerLogger

internal class BuzzerManagerImplRequestBuzzerClosure2(val buzzerId: String, val onFailed: ((Throwable?) -> Unit)?) : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        BuzzerLogger.logRequestFailed(buzzerId)
        onFailed?.invoke(it)
    }
}
