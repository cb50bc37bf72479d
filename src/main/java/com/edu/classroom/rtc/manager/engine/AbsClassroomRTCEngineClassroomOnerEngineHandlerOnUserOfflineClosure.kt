/*
 * Clears a user's state in the resolved room. It sets the video and audio stream flags to false,
 * drops the user from roomUserStreams, then notifies the stream callback.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnUserOfflineClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val uid: String?
) : () -> Unit {
    override fun invoke() {
        handler.engine.updateUserVideoStream(
            handler.engine.resolveRoomId(rtcChannel),
            uid,
            false
        )
        handler.engine.updateUserAudioStream(
            handler.engine.resolveRoomId(rtcChannel),
            uid,
            false
        )
        // If the room has no entry in roomUserStreams, nothing is removed.
        handler.engine.roomUserStreams[handler.engine.resolveRoomId(rtcChannel)]?.remove(uid)
        // Runs after removal, so the callback sees the user already gone from the map.
        handler.engine.streamCallback?.onRemoteStatusChanged(
            handler.engine.resolveRoomId(rtcChannel),
            uid ?: ""
        )
    }
}
