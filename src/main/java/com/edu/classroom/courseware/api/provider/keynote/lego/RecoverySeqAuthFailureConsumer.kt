/*
 * RxJava error handler for a failed sequence fetch during status recovery. It may tell the
 * interactive listener about the auth failure, then prints the stack trace and logs the seqId.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.interactive.InteractiveListenerHolder
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import io.reactivex.functions.Consumer

internal class RecoverySeqAuthFailureConsumer(
    private val notifyAuth: Boolean,
    private val seqId: Long
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        // With notifyAuth false the user sees nothing. The message is also dropped when no
        // listener is registered.
        if (notifyAuth) {
            InteractiveListenerHolder.INSTANCE.listener?.onInteractiveMessage("授权失败")
        }
        e.printStackTrace()
        CoursewareLogger.INSTANCE.debug("LegoWebController tryRecoveryStatusWhenAuthority auth failed getSeq seqId:$seqId response:$e")
    }
}
