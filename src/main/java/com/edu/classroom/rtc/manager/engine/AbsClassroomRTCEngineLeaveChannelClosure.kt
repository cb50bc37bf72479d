/*
 * Deferred call that empties the room's entry in roomUserStreams; a room with no entry is left as
 * it is.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineLeaveChannelClosure(
    private val engine: AbsClassroomRTCEngine,
    private val roomId: String
) : () -> Unit {
    override fun invoke() {
        engine.roomUserStreams[roomId]?.clear()
    }
}
