/*
 * RxJava error consumer that logs a failed interactive event submission along with the sent event.
 * Nothing is retried or rethrown.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveEvent
import io.reactivex.functions.Consumer

internal class SubmitEventFailureConsumer(
    private val event: InteractiveEvent
) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        CoursewareLogger.INSTANCE.debug("LegoWebController submitInteractiveEvent failed event:$event error:$e")
    }
}
