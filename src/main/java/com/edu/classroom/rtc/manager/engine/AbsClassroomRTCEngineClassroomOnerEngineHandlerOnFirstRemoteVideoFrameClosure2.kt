/*
 * Deferred handler that announces a switched and updated stream with size and rotation, then
 * updates the user's video stream with true.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstRemoteVideoFrameClosure2(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val uid: String?,
    private val width: Int,
    private val height: Int,
    private val rotation: Int
) : () -> Unit {
    override fun invoke() {
        // rtcChannel is used directly as the room id, without going through resolveRoomId.
        handler.engine.listener?.onStreamSwitched(rtcChannel, uid ?: "")
        handler.engine.listener?.onStreamUpdated(rtcChannel, uid, width, height, rotation)
        handler.engine.updateUserVideoStream(rtcChannel, uid, true)
    }
}
