/*
 * RxJava success consumer for interactive event submission. It only logs the sent event together
 * with the server's response.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveEvent
import edu.drariza.page.SubmitInteractiveEventResponse
import io.reactivex.functions.Consumer

internal class SubmitEventSuccessConsumer(
    private val event: InteractiveEvent
) : Consumer<SubmitInteractiveEventResponse> {

    /**
     * The response parameter is nullable, and a null response is logged as is rather than
     * rejected.
     */
    override fun accept(response: SubmitInteractiveEventResponse?) {
        CoursewareLogger.INSTANCE.debug("LegoWebController submitInteractiveEvent success event:${event} response:$response")
    }
}
