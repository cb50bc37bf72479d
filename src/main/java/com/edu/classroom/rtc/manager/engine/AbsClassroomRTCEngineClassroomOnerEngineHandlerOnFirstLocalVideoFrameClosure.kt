/*
 * When invoked, calls the listener's onEngineStopped; does nothing while no listener is set.
 */
package com.edu.classroom.rtc.manager.engine

internal class AbsClassroomRTCEngineClassroomOnerEngineHandlerOnFirstLocalVideoFrameClosure(
    private val handler: AbsClassroomRTCEngine.ClassroomOnerEngineHandler
) : () -> Unit {
    override fun invoke() {
        handler.engine.listener?.onEngineStopped()
    }
}
