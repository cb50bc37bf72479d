/*
 * Cling action callbacks for the chosen renderer: each builds its invocation through invocation(),
 * and its success or failure becomes controller commands that reach the listeners. A successful
 * URI set chains Play and an optional seek, Play starts the position poll (command 12), each poll
 * reply schedules the next one a second later, and Stop drops whatever poll is waiting. The
 * callbacks share the controller's startPosition, playStartTimeMs, currentPlayComplete,
 * currentStatus and volume.
 */
package com.alvabex.feature.cling.control

import android.os.Bundle
import com.alvabex.feature.cling.ClingUtils
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmds
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.ControlPoint
import org.fourthline.cling.model.action.ActionInvocation
import org.fourthline.cling.model.meta.Action
import org.fourthline.cling.model.meta.Service

// The DLNA controller's actions on the chosen renderer and what each outcome tells the controller.

private fun invocation(action: Action, vararg inputs: Pair<String, Any>) = ActionInvocation(action).apply {
    // Every action is sent for instance "0"; the inputs are set after it, so a pair named
    // InstanceID would replace it.
    setInput("InstanceID", "0")
    inputs.forEach { setInput(it.first, it.second) }
}

/** Base of the callbacks: a failure goes to the controller's error log (command 11). */
internal abstract class ClingActionCallback(
    protected val controller: ClingProjectController,
    invocation: ActionInvocation
) : ActionCallback(invocation) {

    /**
     * Callbacks that keep this only log the failure; the URI and Play callbacks override it to
     * send error command 6.
     */
    override fun failure(invocation: ActionInvocation, message: String) {
        ProjectScreenControl.send(controller, 11, "${invocation.action.name} failed: $message")
    }
}

/** Sets the video on the renderer, then plays it and seeks to the start position. */
internal class ClingSetUriCallback(
    controller: ClingProjectController,
    private val service: Service,
    private val controlPoint: ControlPoint,
    action: Action,
    url: String,
    metadata: String
) : ClingActionCallback(controller, invocation(action, "CurrentURI" to url, "CurrentURIMetaData" to metadata)) {

    override fun success(invocation: ActionInvocation) {
        // A service without a Play action is reported through this class's own failure, so the
        // listeners get error command 6.
        val play = service.getAction("Play") ?: return failure(invocation, "play action == null")
        // Play runs on the control point; the seek below is asked for at once, not after Play
        // succeeds.
        controlPoint.execute(ClingPlayCallback(controller, play))
        // A start position of 0 or less plays from the beginning without a seek.
        if (controller.startPosition > 0) {
            controller.seekTo(controller.startPosition)
        }
    }

    override fun failure(invocation: ActionInvocation, message: String) {
        ProjectScreenControl.send(controller, 6, -69998, "set url failed: $message", Bundle())
    }
}

/** Playing: command 3 with the time the start took, then the position polling (command 12) begins. */
internal class ClingPlayCallback(controller: ClingProjectController, action: Action) :
    ClingActionCallback(controller, invocation(action, "Speed" to "1")) {

    override fun success(invocation: ActionInvocation) {
        // Cleared on each successful Play so the poll can report completion once for this
        // playback.
        controller.currentPlayComplete = false
        // The argument is the start-up time: playStartTimeMs of 10000 and success at 12500 send
        // 2500.
        ProjectScreenControl.send(controller, 3, System.currentTimeMillis() - controller.playStartTimeMs)
        ProjectScreenControl.send(controller, 13)
        ProjectScreenControl.send(controller, 12)
    }

    override fun failure(invocation: ActionInvocation, message: String) {
        ProjectScreenControl.send(controller, 6, -69998, "play failed: $message", Bundle())
    }
}

internal class ClingPauseCallback(controller: ClingProjectController, action: Action) :
    ClingActionCallback(controller, invocation(action)) {

    override fun success(invocation: ActionInvocation) = ProjectScreenControl.send(controller, 4)
}

/** Stopped: the polling ends and the listeners hear the exit (command 5). */
internal class ClingStopCallback(controller: ClingProjectController, action: Action) :
    ClingActionCallback(controller, invocation(action)) {

    override fun success(invocation: ActionInvocation) {
        // The token for command 12 is shared by every controller, so this drops any waiting poll
        // before the listeners hear the exit.
        ProjectScreenCmds.cancel(12)
        ProjectScreenControl.send(controller, 5)
    }
}

/** Seeks to an H:MM:SS position; the position is read again at once. */
internal class ClingSeekCallback(controller: ClingProjectController, action: Action, target: String) :
    ClingActionCallback(controller, invocation(action, "Unit" to "REL_TIME", "Target" to target)) {

    /**
     * Reading again at once gives the listeners the new position without waiting up to a second
     * for the next poll.
     */
    override fun success(invocation: ActionInvocation) = controller.getPlayPosition()
}

internal class ClingSetVolumeCallback(
    controller: ClingProjectController,
    service: Service,
    private val volume: Int
) : ClingActionCallback(
    controller, invocation(service.getAction("SetVolume")!!, "Channel" to "Master", "DesiredVolume" to volume)
) {

    override fun success(invocation: ActionInvocation) {
        // Stored only when the renderer accepts, so volume keeps the last value it confirmed.
        controller.volume = volume
    }
}

/**
 * The position and duration go to the listeners (command 7); while playing, it is read again each second. At the
 * end of the video the listeners hear it complete (command 9), once.
 */
internal class ClingPositionCallback(controller: ClingProjectController, action: Action) :
    ClingActionCallback(controller, invocation(action)) {

    override fun success(invocation: ActionInvocation) {
        // An output that is missing or not a String parses as 0.
        val position = ClingUtils.parseTime(invocation.getOutput("RelTime") as? String)
        val duration = ClingUtils.parseTime(invocation.getOutput("TrackDuration") as? String)
        ProjectScreenControl.send(controller, 7, position, duration)
        // An unreadable duration parses as 0 and never counts as complete; with position 120000
        // and duration 120000, command 9 goes out once and this reply schedules no further poll.
        if (duration > 0 && position >= duration && !controller.currentPlayComplete) {
            controller.currentPlayComplete = true
            ProjectScreenControl.send(controller, 9)
        } else if (controller.currentStatus == 1) {
            // Cancelling first keeps a single poll waiting; time 1000 runs it one second later on
            // the main thread.
            ProjectScreenCmds.cancel(12)
            controller.execute(ProjectScreenCmd(12, time = 1000L))
        }
    }
}

internal class ClingVolumeCallback(controller: ClingProjectController, action: Action) :
    ClingActionCallback(controller, invocation(action, "Channel" to "Master")) {

    /**
     * A CurrentVolume that isn't a Number leaves volume unchanged.
     */
    override fun success(invocation: ActionInvocation) {
        (invocation.getOutput("CurrentVolume") as? Number)?.let { controller.volume = it.toInt() }
    }
}
