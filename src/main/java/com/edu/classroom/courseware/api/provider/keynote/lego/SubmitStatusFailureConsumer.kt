/*
 * Error consumer for interactive status submission. It logs the status info that failed to send
 * together with the error, with no retry or rethrow.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveStatusInfo
import io.reactivex.functions.Consumer

internal class SubmitStatusFailureConsumer(
    private val statusInfo: InteractiveStatusInfo
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        CoursewareLogger.INSTANCE.debug("LegoWebController submitInteractiveStatus failed statusInfo:$statusInfo error:$e")
    }
}
