/*
 * Drives casting of a media URL to UPnP MediaRenderer devices through a Cling control point. The
 * constructor runs command 10001 to get a connect timeout and builds the UPnP service with it.
 * addListener attaches a registry listener, scanDevices sends a search, and getDevices rebuilds
 * the device list from the registry. play selects a device and sends SetAVTransportURI; playback
 * and volume controls then go through executeAVAction and executeRenderAction on the selected
 * device's services. Fields such as volume, playStartTimeMs and startPosition are shared with the
 * Cling callback classes, which receive this controller, and numeric command ids are routed to the
 * executors registered below.
 */
package com.alvabex.feature.cling.control

import android.content.Context
import android.os.Bundle

import com.alvabex.feature.cling.ClingDevice
import com.alvabex.feature.cling.ClingUtils
import com.alvabex.feature.projectscreen.api.ProjectScreenListener
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmds
import com.alvabex.feature.projectscreen.api.control.BaseProjectController
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice
import org.fourthline.cling.UpnpServiceImpl
import org.fourthline.cling.android.AndroidUpnpServiceConfiguration
import org.fourthline.cling.controlpoint.ActionCallback
import org.fourthline.cling.controlpoint.SubscriptionCallback
import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.Service
import org.fourthline.cling.model.types.DeviceType
import org.fourthline.cling.model.types.ServiceType
import org.fourthline.cling.registry.RegistryListener

class ClingProjectController(context: Context) : BaseProjectController() {

    /**
     * Only the application context is kept, so the caller's own context is not held for the
     * lifetime of the controller.
     */
    internal val context: Context = context.applicationContext
    internal var upnpService: UpnpServiceImpl
    private var registryListener: RegistryListener? = null
    @JvmField
    internal var volume = -1
    internal var playStartTimeMs = 0L
    internal var scanStartTimeMs = 0L
    /**
     * Time of the last volume request sent; executeRenderAction drops any set-volume call within
     * RECEIVE_DELAY ms of it.
     */
    private var volumeLastTime = 0L
    internal var currentPlayComplete = false
    internal var startPosition = 0L
    internal var avTransportSubscription: SubscriptionCallback? = null

    override fun getTag() = "cling"

    companion object {
        internal val DMR_DEVICE_TYPE: DeviceType = DeviceType("MediaRenderer")
        private val AV_TRANSPORT_SERVICE: ServiceType = ServiceType("AVTransport")
        private val RENDERING_CONTROL_SERVICE: ServiceType = ServiceType("RenderingControl")
        private const val TYPE_ACTION_PLAY = 1
        private const val TYPE_ACTION_PAUSE = 2
        private const val TYPE_ACTION_EXIT = 3
        private const val TYPE_SEEK = 4
        private const val TYPE_ACTION_SET_VOLUME = 100
        private const val RECEIVE_DELAY = 500
    }

    init {
        // The command's result is read right after execute returns, so the timeout must already be
        // filled in by then.
        val cmd = ProjectScreenCmd(10001)
        execute(cmd)
        // falls back to 20 when the command returns no Int
        var connectTimeout = 20
        // A non-Int or null result, or any exception while reading it, leaves the value at 20.
        try {
            (cmd.result as? Int)?.let { connectTimeout = it }
        } catch (e: Exception) {
        }
        // The same timeout goes to both the service and its Android configuration; no registry
        // listeners are attached here, since initDeviceListener adds one on the first addListener.
        upnpService = ClingUpnpService(
            this,
            connectTimeout,
            AndroidUpnpServiceConfiguration(connectTimeout),
            arrayOf<RegistryListener>()
        )
    }

    /**
     * Command 11 is how executeAVAction reports a missing action, and command 13 is scheduled
     * again by getVolume, so those two ids must stay bound to these executors.
     */
    override fun registerExecutors() {
        super.registerExecutors()
        ProjectScreenControl.registerExecutor(this, 12, getPositionExecutor)
        ProjectScreenControl.registerExecutor(this, 13, getVolumeExecutor)
        ProjectScreenControl.registerExecutor(this, 11, logErrorExecutor)
        ProjectScreenControl.registerExecutor(this, 14, seekExecutor)
        ProjectScreenControl.registerExecutor(this, 15, resumeExecutor)
        ProjectScreenControl.registerExecutor(this, 16, pauseExecutor)
        ProjectScreenControl.registerExecutor(this, 10002, shutdownExecutor)
        ProjectScreenControl.registerExecutor(this, 18, versionExecutor)
        ProjectScreenControl.registerExecutor(this, 19, connectDeviceExecutor)
    }

    override fun play(device: ProjectScreenDevice<*>?) {
        super.play(device)
        // The URL legality check runs before the null check on dataSource, so an illegal source is
        // reported as an error rather than ignored silently.
        if (!isLegalDataSource) {
            onError(-79998, "url不合法")
            return
        }
        val dataSource = dataSource ?: return
        if (device is ClingDevice) {
            // Only a switch to a different device resets the volume; replaying on the same device
            // keeps the known level.
            if (!device.matches(currentDevice)) {
                volume = -1 // 切换了设备, 重置音量
            }
            currentDevice = device
            // update the selected flag of every device
            deviceList.forEach { it.isSelected = it.matches(device) }
        }
        // Start time and start position are recorded before the URI is sent, so callbacks
        // triggered by the request can read them.
        playStartTimeMs = System.currentTimeMillis()
        startPosition = dataSource.startPosition
        performPlay(dataSource.url)
    }

    override fun resume() {
        super.resume()
        executeAVAction(TYPE_ACTION_PLAY)
    }

    override fun pause() {
        super.pause()
        executeAVAction(TYPE_ACTION_PAUSE)
    }

    override fun exit() {
        super.exit()
        executeAVAction(TYPE_ACTION_EXIT)
    }

    override fun seekTo(position: Long) {
        super.seekTo(position)
        // Any pending command 7 is cancelled so it does not run after the new seek.
        ProjectScreenCmds.cancel(7)
        executeAVAction(TYPE_SEEK, position)
    }

    override fun addVolume(step: Int) {
        super.addVolume(step)
        // Example: volume 30 and step 5 send 35; the stored volume itself is not changed here.
        if (volume != -1) {
            executeRenderAction(TYPE_ACTION_SET_VOLUME, volume + step)
        } else {
            onInfo(-1999, "调节音量失败")
        }
    }

    override fun subVolume(step: Int) {
        super.subVolume(step)
        // The result is clamped at 0: volume 3 and step 5 send 0, while a volume of 0 or -1 is
        // rejected with info code -1999.
        if (volume > 0) {
            executeRenderAction(TYPE_ACTION_SET_VOLUME, (volume - step).let { if (it > 0) it else 0 })
        } else {
            onInfo(-1999, "调节音量失败")
        }
    }

    override fun addListener(listener: ProjectScreenListener) {
        // initDeviceListener returns early once a listener exists, so repeated addListener calls
        // attach only one registry listener.
        initDeviceListener()
        super.addListener(listener)
    }

    override fun scanDevices() {
        super.scanDevices()
        scanStartTimeMs = System.currentTimeMillis()
        upnpService.controlPoint.search()
    }

    /**
     * The registry is paused first and the service is shut down last, because the listener removal
     * and subscription end before it still use the running service.
     */
    override fun release() {
        registryPause()
        log("release")
        currentDevice = null
        deviceList.clear()
        listeners.clear()
        stopScanDevices()
        upnpService.registry.removeListener(registryListener)
        registryListener = null
        avTransportSubscription?.end()
        avTransportSubscription = null
        upnpService.shutdown()
    }

    override fun getDevices(): List<ProjectScreenDevice<*>> {
        // The list is cleared and rebuilt on every call, so a device's selected flag survives only
        // when it is the current device.
        synchronized(this) {
            deviceList.clear()
            val deviceTypes = upnpService.registry.getDevices(DMR_DEVICE_TYPE)
            // Both a null and an empty registry result take this path and return the now empty
            // list.
            if (deviceTypes?.isEmpty() != false) {
                return deviceList
            }
            for (dev in deviceTypes) {
                if (dev != null) {
                    val device = ClingDevice(dev)
                    // The registry's Cling Device is compared with the object the current device
                    // wraps, not with the ClingDevice wrapper.
                    val isCurrentDevice = dev == currentDevice?.info()
                    if (isCurrentDevice) {
                        device.isSelected = true
                    }
                    deviceList.add(device)
                }
            }
            return ArrayList(deviceList)
        }
    }

    // Play DMC pre select device.
    private fun performPlay(videoUrl: String) {
        // An empty URL is reported through command 6 with code -79998, the same code play uses for
        // an illegal source.
        if (videoUrl.isEmpty()) {
            notifyError("url不合法", -79998)
            return
        }
        // With no selected device or no AVTransport service, nothing is sent and no error is
        // raised.
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        val controller = upnpService.controlPoint
        val meta = ClingUtils.metadata(context, videoUrl)
        val action = service.getAction("SetAVTransportURI") ?: let {
            notifyError("SetAVTransportURI action == null", -69999)
            return
        }
        // The callback receives the control point, service, URL and DIDL metadata built by
        // ClingUtils.
        controller.execute(ClingSetUriCallback(this, service, controller, action, videoUrl, meta))
    }

    private fun initDeviceListener() {
        if (registryListener != null) {
            return
        }
        registryListener = ClingRegistryListener(this)
        upnpService.registry.addListener(registryListener)
    }

    private fun findServiceFromSelectedDevice(serviceType: ServiceType) = findServiceFromDevice(currentDevice, serviceType)

    private fun findServiceFromDevice(
        device: ProjectScreenDevice<*>?,
        serviceType: ServiceType
    ): Service? {
        // A device whose info() is not a Cling Device is treated as having no services.
        return if (device != null && device.info() is Device) {
            (device.info() as Device).findService(serviceType)
        } else null
    }

    private fun executeRenderAction(actionType: Int, value: Int) {
        val service = findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE) ?: return
        val controlPoint = upnpService.controlPoint
        val action: ActionCallback? = when (actionType) {
            TYPE_ACTION_SET_VOLUME -> {
                val now = System.currentTimeMillis()
                // Example: last request at 1000 ms, a call at 1400 ms fails 1400 > 1500 and is
                // dropped; a call at 1600 ms is sent and moves volumeLastTime to 1600.
                if (now > volumeLastTime + RECEIVE_DELAY) {
                    ClingSetVolumeCallback(this, service, value).apply {
                        volumeLastTime = now
                    }
                } else null
            }
            else -> null
        }
        action?.let { controlPoint.execute(it) }
    }

    private fun executeAVAction(actionType: Int, positionMs: Long = -1L) {
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        val controlPoint = upnpService.controlPoint
        // Each branch looks up its action by name; a missing Play is reported as an error through
        // command 6, while missing Pause, Stop or Seek are only logged through command 11 with
        // priority 4.
        val action: ActionCallback? = when (actionType) {
            TYPE_ACTION_PLAY -> {
                val play = service.getAction("Play") ?: let {
                    notifyError("play action == null", -69999)
                    return
                }
                ClingPlayCallback(this, play)
            }
            TYPE_ACTION_PAUSE -> {
                val pause = service.getAction("Pause") ?: let {
                    execute(ProjectScreenCmd(11, "pause action == null", priority = 4))
                    return
                }
                ClingPauseCallback(this, pause)
            }
            TYPE_ACTION_EXIT -> {
                val stop = service.getAction("Stop") ?: let {
                    execute(ProjectScreenCmd(11, "exit action == null", priority = 4))
                    return
                }
                ClingStopCallback(this, stop)
            }
            TYPE_SEEK -> {
                // The millisecond position is turned into the time string the Seek action takes.
                val position = ClingUtils.formatTime(positionMs)
                val seek = service.getAction("Seek") ?: let {
                    execute(ProjectScreenCmd(11, "seek action == null", priority = 4))
                    return
                }
                ClingSeekCallback(this, seek, position)
            }
            else -> null
        }
        action?.let { controlPoint.execute(it) }
    }

    private val getPositionExecutor = { _: ProjectScreenCmd ->
        getPlayPosition()
    }

    private val getVolumeExecutor = { _: ProjectScreenCmd ->
        getVolume()
    }

    /**
     * Logs the first argument when it is a String, otherwise the text "null".
     */
    private val logErrorExecutor = { it: ProjectScreenCmd ->
        log("control error : ${it.args().getOrNull(0) as? String ?: "null"}")
    }

    private val seekExecutor: (ProjectScreenCmd) -> Unit =
        ClingProjectControllerSeekExecutorClosure(this)

    private val resumeExecutor = { _: ProjectScreenCmd ->
        registryResume()
    }

    private val pauseExecutor = { _: ProjectScreenCmd ->
        registryPause()
    }

    @Suppress("UNCHECKED_CAST")
    private val connectDeviceExecutor: (ProjectScreenCmd) -> Unit = { cmd ->
        (cmd.args().getOrNull(1) as? Function1<Boolean, Unit>?)?.invoke(true)
    }

    private val shutdownExecutor: (ProjectScreenCmd) -> Unit =
        ClingProjectControllerShutdownExecutorClosure(this)

    private val versionExecutor: (ProjectScreenCmd) -> Unit =
        ClingProjectControllerVersionExecutorClosure

    internal fun getPlayPosition() {
        val controlPoint = upnpService.controlPoint
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        // A missing device, service or GetPositionInfo action ends the query with no error.
        val action = service.getAction("GetPositionInfo") ?: return
        controlPoint.execute(ClingPositionCallback(this, action))
    }

    internal fun getVolume() {
        val controlPoint = upnpService.controlPoint
        val service = findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE) ?: return
        // Command 13 maps back to getVolumeExecutor, so a device lacking GetVolume makes this
        // method run again after the 5000 ms delay.
        val action = service.getAction("GetVolume") ?: let {
            // retry the volume query later
            execute(ProjectScreenCmd(13, time = 5000L))
            return
        }
        controlPoint.execute(ClingVolumeCallback(this, action))
    }

    /**
     * Resumes the registry paused by pauseExecutor or release; these are reached through commands
     * 15 and 16.
     */
    internal fun registryResume() {
        upnpService.controlPoint.registry.resume()
    }

    internal fun registryPause() {
        upnpService.controlPoint.registry.pause()
    }

    /**
     * Errors are sent as command 6 carrying code, message and a Bundle, an empty one when none is
     * given; the default code is -69998.
     */
    private fun notifyError(message: String, errorCode: Int = -69998, extra: Bundle? = null) {
        execute(
            ProjectScreenCmd(6, errorCode, message, extra ?: Bundle())
        )
    }
}
