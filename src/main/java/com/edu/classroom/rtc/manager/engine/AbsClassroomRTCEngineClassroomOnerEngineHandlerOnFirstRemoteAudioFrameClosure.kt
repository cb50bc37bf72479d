/*
 * Deferred call that reports a user leaving the resolved room to the listener, then updates that
 * user's audio stream with true.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstRemoteAudioFrameClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val uid: String?
) : () -> Unit {
    override fun invoke() {
        handler.engine.listener?.onRoomLeft(
            handler.engine.resolveRoomId(rtcChannel),
            uid ?: ""
        )
        // Runs even with no listener set, and passes the nullable uid as is rather than an empty
        // string.
        handler.engine.updateUserAudioStream(
            handler.engine.resolveRoomId(rtcChannel),
            uid,
            true
        )
    }
}
