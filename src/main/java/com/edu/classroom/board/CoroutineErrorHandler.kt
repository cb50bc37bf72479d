/*
 * Coroutine context element that logs any uncaught coroutine exception under a fixed
 * download-failure event without rethrowing it, registered under the key the caller passes.
 */
package com.edu.classroom.board

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        BoardLog.INSTANCE.e("download_board_picture_failed", exception)
    }
}
