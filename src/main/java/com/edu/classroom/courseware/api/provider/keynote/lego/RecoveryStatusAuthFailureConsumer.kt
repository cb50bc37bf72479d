/*
 * RxJava error handler for a failed interactive status request during recovery. Like the sequence
 * variant it may notify the listener, but it logs the request instead of printing a stack trace.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.interactive.InteractiveListenerHolder
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.GetInteractiveStatusRequest
import io.reactivex.functions.Consumer

internal class RecoveryStatusAuthFailureConsumer(
    private val notifyAuth: Boolean,
    private val seqId: Long,
    private val request: GetInteractiveStatusRequest
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        if (notifyAuth) {
            InteractiveListenerHolder.INSTANCE.listener?.onInteractiveMessage("授权失败")
        }
        CoursewareLogger.INSTANCE.debug("LegoWebController tryRecoveryStatusWhenAuthority auth getStatus failed seqId:$seqId request:${request} response:$e")
    }
}
