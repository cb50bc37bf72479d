/*
 * Deferred call that pushes the engine's stored screen fields to the listener as a stream update.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnRemoteVideoStateChangedClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler
) : () -> Unit {
    override fun invoke() {
        // The fields are read when invoke runs, not when the closure is built, so later changes
        // are seen.
        handler.engine.listener?.onStreamUpdated(
            handler.engine.screenRoomId,
            handler.engine.screenUid,
            handler.engine.screenWidth,
            handler.engine.screenHeight,
            handler.engine.screenFrameRate
        )
    }
}
