/*
 * Listeners the Lelink controller gives the SDK; each turns an SDK callback into controller state
 * (init flag, connection marks, position, completion schedule) or a controller command that
 * reaches its listeners. The first bind result starts the controller through onInitSuccess, while
 * later bind results only update initSuccess.
 */
package com.alvabex.feature.lebo

import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.hpplay.sdk.source.api.b
import com.hpplay.sdk.source.api.d
import com.hpplay.sdk.source.api.g
import com.hpplay.sdk.source.api.k
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.hpplay.sdk.source.browse.api.e

/** Binding: the controller may scan once the SDK is bound. */
internal class LeboInitListener(private val controller: LeboProjectController) : b {
    override fun onBindCallback(success: Boolean) {
        // Stored before the branch, so a failed bind also leaves initSuccess false.
        controller.initSuccess = success
        if (success) {
            controller.onInitSuccess()
        } else {
            controller.notifyError("lelink bind failed")
        }
    }
}

/** The SDK's later binds (after it was unbound) keep the controller's init state. */
internal class LeboSdkInitListener(private val controller: LeboProjectController) : b {
    override fun onBindCallback(success: Boolean) {
        // Unlike the first bind, a success here doesn't call onInitSuccess again.
        controller.initSuccess = success
    }
}

/** The receivers found are handed to the controller as command 20001. */
internal class LeboBrowseListener(private val controller: LeboProjectController) : e {
    override fun onBrowse(resultCode: Int, services: List<LelinkServiceInfo>) {
        // Any result code other than BROWSE_SUCCESS is reported as an error carrying the code.
        if (resultCode == e.BROWSE_SUCCESS) {
            // The whole list goes in one command, each service wrapped as a LeboDevice.
            ProjectScreenControl.send(controller, 20001, services.map { LeboDevice(it) })
        } else {
            controller.notifyError("lelink browse failed: $resultCode")
        }
    }
}

/** Marks the device "is_connected" as the SDK connects and disconnects it. */
internal class LeboConnectListener(private val controller: LeboProjectController) : d {
    override fun onConnect(service: LelinkServiceInfo) {
        mark(service, true)
    }

    override fun onDisconnect(service: LelinkServiceInfo?, what: Int) {
        mark(service, false)
        // Only a non-zero what is reported, with what as the error code; with 0 the device is just
        // marked.
        if (what != 0) {
            controller.notifyError("lelink connect failed: $service", what)
        }
    }

    /**
     * The chosen device and every matching entry of the live device list get the same mark,
     * compared through LeboDevice.matches.
     */
    private fun mark(service: LelinkServiceInfo?, connected: Boolean) {
        (controller.getCurrentDevice() as? LeboDevice)?.takeIf { it.matches(service) }?.putExtra("is_connected", connected)
        controller.getDeviceList().filter { it.matches(service) }.forEach { it.putExtra("is_connected", connected) }
    }
}

/** The receiver's playback, told to the controller's listeners through its commands. */
internal class LeboPlayerListener(private val controller: LeboProjectController) : g {
    override fun onLoading() {
        ProjectScreenControl.send(controller, 2)
    }

    override fun onStart() {
        // Start-up time in milliseconds since playStartTime.
        ProjectScreenControl.send(controller, 3, System.currentTimeMillis() - controller.playStartTime)
    }

    override fun onPause() {
        ProjectScreenControl.send(controller, 4)
    }

    override fun onCompletion() {
        controller.scheduleComplete(-1)
        ProjectScreenControl.send(controller, 9)
    }

    override fun onStop() {
        ProjectScreenControl.send(controller, 5)
    }

    override fun onPositionUpdate(duration: Long, position: Long) {
        // Both values are multiplied by 1000: duration 300 and position 42 become 300000 and
        // 42000.
        controller.vDuration = duration * 1000
        controller.vPosition = position * 1000
        ProjectScreenControl.send(controller, 7, controller.vPosition, controller.vDuration)
        // Runs once the duration is known and no completion is scheduled yet; with vDuration
        // 300000, vPosition 42000 and a completeBuffer of 2000 the delay is 256000, and a position
        // past the end gives 0.
        if (controller.vDuration > 0 && !controller.scheduleComplete) {
            controller.scheduleComplete((controller.vDuration - controller.vPosition - controller.completeBuffer).coerceAtLeast(0))
        }
    }

    override fun onError(what: Int, extra: Int) {
        // The extra goes into the message and what becomes the error code.
        controller.notifyError("lelink play error: $extra", what)
    }
}

/** The receiver's other information reaches the listeners as info. */
internal class LeboRelevantInfoListener(private val controller: LeboProjectController) : k {
    override fun onRelevantInfo(what: Int, info: String?) {
        // Reaches every listener's onInfo; info may be null.
        controller.onInfo(what, info)
    }
}
