/*
 * Handles the reply to a recovery status request. It stores the returned sequence id on the
 * controller. When the reply carries a page id and the controller accepts the status, it asks the
 * page to sync if the bridge is ready and logs the status as sent, but only while the requested
 * page is still the controller's current page.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import com.edu.classroom.courseware.api.provider.CoursewareLogger
import edu.drariza.page.InteractiveStatusInfo

internal class RecoveryStatusCallback(private val controller: CocosWebController, private val courseId: String?, private val pageId: String?) : (InteractiveStatusInfo?, Throwable?) -> Unit {
    override fun invoke(interactiveStatusInfo: InteractiveStatusInfo?, throwable: Throwable?) {
        // Runs even on error, when the info is null and null is passed through.
        controller.updateSeqId(interactiveStatusInfo?.seq_id)
        var newId: String? = null
        if (interactiveStatusInfo != null) {
            newId = interactiveStatusInfo.page_id
        }
        if (interactiveStatusInfo != null && newId != null) {
            CoursewareLogger.INSTANCE.d("CocosWebController recoveryInteractiveStatusRequest success courseId:$courseId pageId:$pageId newId:$newId keynotePage?.pageId:${controller.keynotePage?.pageId} interactiveStatusInfo:$interactiveStatusInfo")
            if (controller.updateStatusInfo(newId, interactiveStatusInfo)) {
                if (pageId == controller.keynotePage?.pageId) {
                    if (controller.isBridgeReady()) {
                        controller.requestSyncStatus()
                    }
                    controller.webView?.webViewLog?.onStatusSend("recovery", interactiveStatusInfo)
                }
            }
        }
    }
}
