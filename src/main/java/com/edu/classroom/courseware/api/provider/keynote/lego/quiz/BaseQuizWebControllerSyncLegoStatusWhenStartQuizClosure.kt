/*
 * Callback for a status query. It forwards any returned interactive status to the controller as a
 * Status sync, then runs onFinish even when the response is null or the query failed.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import edu.drariza.page.InteractiveStatusInfo

internal class BaseQuizWebControllerSyncLegoStatusWhenStartQuizClosure(
    private val controller: BaseQuizWebController,
    private val onFinish: () -> Unit
) : (InteractiveStatusInfo?, Throwable?) -> Unit {
    override fun invoke(response: InteractiveStatusInfo?, throwable: Throwable?) {
        response?.interactive_status?.let {
            controller.onStatusChanged(it, LegoSyncType.Status)
        }
        onFinish()
    }


}
