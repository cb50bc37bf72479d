/*
 * A function object that empties one room's stream map, keeping only the teacher, then reconciles
 * with RTC and republishes the LiveData.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger

internal class ValidStreamManagerImplClearUserStreamClosure(
    private val manager: ValidStreamManagerImpl,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        // A room without a map is left without one, so the teacher is not inserted.
        manager.roomStreams[roomId]?.clear()
        manager.teacherStream?.let {
            manager.roomStreams[roomId]?.set(it.uid, it)
        }
        ApertureLogger.INSTANCE.debug("clearUserStream")
        manager.updateRoomUserStates(roomId)
        manager.publishRoomStreams()
    }
}
