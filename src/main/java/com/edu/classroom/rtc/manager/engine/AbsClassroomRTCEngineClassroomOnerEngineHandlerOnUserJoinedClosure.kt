/*
 * Deferred call telling the listener that a user entered the resolved room; a null uid becomes an
 * empty string.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnUserJoinedClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val uid: String?
) : () -> Unit {
    override fun invoke() {
        handler.engine.listener?.onRoomEntered(
            handler.engine.resolveRoomId(rtcChannel),
            uid ?: ""
        )
    }
}
