/*
 * Handles the reply to a status request for one page and index. A non-null status is stored if it
 * is newer than the cached one. It is replayed to the WebView only if the controller is still on
 * the same page and index as when the request was made. A reply with a null status only produces
 * the log line.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.old

import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onStatusSend
import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveStatusInfo
import kotlin.jvm.functions.Function2

internal class OldLegoKeynoteWebControllerGetInteractiveStatusRequestClosure(
    private val controller: OldLegoKeynoteWebController,
    private val courseId: String,
    private val pageId: String,
    private val index: Int
) : Function2<InteractiveStatusInfo?, Throwable?, Unit> {

    override fun invoke(
        interactiveStatusInfo: InteractiveStatusInfo?,
        e: Throwable?
    ) {
        CoursewareLogger.INSTANCE.debug("coursebridge getInteractiveStatusRequest success courseId:$courseId interactiveStatusInfo:$interactiveStatusInfo")
        if (interactiveStatusInfo != null && controller.updateInteractiveStatusInfo(
                pageId, interactiveStatusInfo
            )
        ) {
            // Stops late replies from reaching the page. For example, if the request was for index
            // 3 and pageIndex is now 4, the status is cached but not sent.
            if (pageId == controller.currentPage?.pageId && index == controller.pageIndex) {
                controller.syncRequestStatusInfo()
                controller.webView?.webViewLog?.onStatusSend("recovery", interactiveStatusInfo)
            }
        }
    }
}
