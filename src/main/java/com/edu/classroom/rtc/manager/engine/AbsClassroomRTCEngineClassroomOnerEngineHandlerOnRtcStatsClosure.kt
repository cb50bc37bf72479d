/*
 * Deferred call that hands the resolved room id and the statistics to the listener's
 * onEngineHandlerSet.
 */
package com.edu.classroom.rtc.manager.engine

import com.edu.classroom.compat.IClassroomOnerEngineHandler

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnRtcStatsClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler,
    private val rtcChannel: String,
    private val stats: IClassroomOnerEngineHandler.RtcStats?
) : () -> Unit {
    override fun invoke() {
        // stats may be null and is passed through unchecked, so the listener receives null as is.
        handler.engine.listener?.onEngineHandlerSet(
            handler.engine.resolveRoomId(rtcChannel),
            stats
        )
    }
}
