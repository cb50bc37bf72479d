/*
 * Success consumer for interactive status submission. It only logs the submitted status info with
 * the server's response.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveStatusInfo
import edu.drariza.page.UpdateInteractiveStatusResponse
import io.reactivex.functions.Consumer

internal class SubmitStatusSuccessConsumer(
    private val statusInfo: InteractiveStatusInfo
) : Consumer<UpdateInteractiveStatusResponse> {

    /**
     * A null response is accepted and logged as null.
     */
    override fun accept(response: UpdateInteractiveStatusResponse?) {
        CoursewareLogger.INSTANCE.debug("LegoWebController submitInteractiveStatus success statusInfo:$statusInfo response:$response")
    }
}
