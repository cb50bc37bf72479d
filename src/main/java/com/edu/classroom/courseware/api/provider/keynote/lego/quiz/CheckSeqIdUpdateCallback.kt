/*
 * Handles a group status update. If the bridge is ready and the status passes a non-sync check,
 * its seq_id is applied. The group seqId is applied in every case.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

class CheckSeqIdUpdateCallback(private val controller: NewQuizWebController) : (GroupInteractiveStatus) -> Unit {
    override fun invoke(status: GroupInteractiveStatus) {
        if (controller.isBridgeReady()) {
            status.status?.let {
                if (controller.checkStatusSync(statusInfo = it, isSync = false)) {
                    controller.applyStatusSeqId(newSeqId = it.seq_id, sync = "check_update")
                }
            }
        }
        controller.applySeqId(status.seqId)
    }
}
