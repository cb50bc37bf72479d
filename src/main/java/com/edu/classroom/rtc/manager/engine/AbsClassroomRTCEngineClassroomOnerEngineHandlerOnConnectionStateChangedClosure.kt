/*
 * Builds a deferred call that, when invoked, forwards the resolved room id, state and reason to
 * the listener's onRoomQualityChanged, if a listener is set.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnConnectionStateChangedClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val state: Int,
    private val reason: Int
) : () -> Unit {
    override fun invoke() {
        handler.engine.listener?.onRoomQualityChanged(
            handler.engine.resolveRoomId(rtcChannel),
            state,
            reason
        )
    }
}
