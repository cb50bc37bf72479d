/*
 * Callback for a recovery request for interactive status on a LegoWebController. It applies the
 * returned sequence id, then stores the status under the returned page id. It pushes the status to
 * the page only when the update is needed and the page has not changed.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import com.edu.classroom.courseware.api.provider.keynote.logging.ext.onStatusSend
import edu.drariza.page.InteractiveStatusInfo

internal class LegoKeynoteWebControllerRecoveryInteractiveStatusRequestClosure(
  private val controller: LegoWebController,
  private val courseId: String,
  private val pageId: String
) : (InteractiveStatusInfo?, Throwable?) -> Unit {
  override fun invoke(interactiveStatusInfo: InteractiveStatusInfo?, e: Throwable?) {
    controller.applySequenceId(interactiveStatusInfo?.seq_id)
    // Null info, as on an error, stops here, after the sequence id has already been applied with
    // null.
    val newPageId = interactiveStatusInfo?.page_id ?: return
    CoursewareLogger.INSTANCE.debug("LegoWebController recoveryInteractiveStatusRequest success courseId:${courseId} pageId:${pageId} newId:${newPageId} keynotePage?.pageId:${controller.getPage()?.pageId} interactiveStatusInfo:$interactiveStatusInfo")
    val needUpdate = controller.updateStatusInfo(newPageId, interactiveStatusInfo)
    if (!needUpdate) {
      return
    }
    // pageId is the page at request time; a reply for a page the controller has left is stored but
    // neither sent nor logged.
    if (pageId != controller.getPage()?.pageId) {
      return
    }
    if (controller.isBridgeReady()) {
      controller.syncRequestStatus()
    }
    controller.webView?.webViewLog?.onStatusSend("recovery", interactiveStatusInfo)
  }
}
