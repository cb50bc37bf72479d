/*
 * Success callback for finishing and closing the room: it logs the response, passes it (possibly
 * null) to the wrapped onSuccess, then finishes the given activity, in that order.
 */
package com.drariza.scene.teach

import com.drariza.scene.teach.log.TeachLog
import edu.drariza.room.FinishAndCloseRoomResponse

internal class ClassroomActivityRequestFinishAndCloseRoomClosure(
        private val activity: ClassroomActivity,
        private val onSuccess: (FinishAndCloseRoomResponse?) -> Unit
) : (FinishAndCloseRoomResponse?) -> Unit {
    override fun invoke(response: FinishAndCloseRoomResponse?) {
        TeachLog.i("requestFinishAndCloseRoom onSuccess=$response")
        onSuccess(response)
        activity.finish()
    }
}
