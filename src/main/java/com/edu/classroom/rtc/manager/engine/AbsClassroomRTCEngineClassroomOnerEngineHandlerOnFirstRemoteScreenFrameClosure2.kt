/*
 * Deferred handler that resolves the room from a null channel. It announces a stream switch and an
 * update with the frame size to the listener, then updates the user's video stream with true.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstRemoteScreenFrameClosure2(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val uid: String?,
    private val width: Int,
    private val height: Int
) : () -> Unit {
    override fun invoke() {
        handler.engine.listener?.onStreamSwitched(
            handler.engine.resolveRoomId(null),
            uid ?: ""
        )
        // The last argument is the engine's INVALID_VALUE, where the other video-frame closure
        // passes a rotation.
        handler.engine.listener?.onStreamUpdated(
            handler.engine.resolveRoomId(null),
            uid,
            width,
            height,
            handler.engine.INVALID_VALUE
        )
        handler.engine.updateUserVideoStream(
            handler.engine.resolveRoomId(null),
            uid,
            true
        )
    }
}
