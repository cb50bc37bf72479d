package com.alvabex.feature.cling.control

import android.content.Context
import android.os.Bundle

import org.fourthline.cling.model.types.o
import org.fourthline.cling.model.types.s
import org.fourthline.cling.model.types.u

class ClingProjectController(context: Context) : com.alvabex.feature.projectscreen.api.control.a() {

    internal val context: Context = context.applicationContext
    internal var upnpService: org.fourthline.cling.b.a
    private var registryListener: com.alvabex.feature.cling.c.a? = null
    @JvmField
    internal var volume = -1
    internal var playStartTimeMs = 0L
    internal var scanStartTimeMs = 0L
    private var volumeLastTime = 0L
    internal var currentPlayComplete = false
    internal var startPosition = 0L
    internal var avTransportSubscription: com.alvabex.feature.cling.a.a? = null

    override fun getTag() = "cling"

    companion object {
        internal val DMR_DEVICE_TYPE: org.fourthline.cling.model.types.h = s("MediaRenderer")
        private val AV_TRANSPORT_SERVICE: o = u("AVTransport")
        private val RENDERING_CONTROL_SERVICE: o = u("RenderingControl")
        private const val TYPE_ACTION_PLAY = 1
        private const val TYPE_ACTION_PAUSE = 2
        private const val TYPE_ACTION_EXIT = 3
        private const val TYPE_SEEK = 4
        private const val TYPE_ACTION_SET_VOLUME = 100
        private const val RECEIVE_DELAY = 500
    }

    init {
        org.fourthline.cling.b.a.a()
        val cmd = com.alvabex.feature.projectscreen.api.cmd.b(10001)
        execute(cmd)
        // falls back to 20 when the command returns no Int
        var connectTimeout = 20
        try {
            (cmd.j() as? Int)?.let { connectTimeout = it }
        } catch (e: Exception) {
        }
        upnpService = com.alvabex.feature.cling.control.a(
            this,
            connectTimeout,
            org.fourthline.cling.android.c(connectTimeout),
            arrayOf<org.fourthline.cling.registry.i>()
        )
    }

    override fun registerExecutors() {
        super.registerExecutors()
        com.alvabex.feature.projectscreen.api.control.c.a(this, 12, getPositionExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 13, getVolumeExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 11, logErrorExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 14, seekExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 15, resumeExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 16, pauseExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 10002, shutdownExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 18, versionExecutor)
        com.alvabex.feature.projectscreen.api.control.c.a(this, 19, connectDeviceExecutor)
    }

    override fun play(device: com.alvabex.feature.projectscreen.api.entity.c<*>?) {
        super.play(device)
        if (!isLegalDataSource) {
            onError(-79998, "url不合法")
            return
        }
        // isLegalDataSource has already passed, but dataSource may still be null; playback then
        // silently does nothing.
        val dataSource = dataSource ?: return
        if (device is com.alvabex.feature.cling.b.a) {
            if (!device.a(currentDevice)) {
                // The cached volume belongs to the previous renderer. Resetting it to -1 blocks
                // volume steps until the new device reports its level.
                volume = -1 // 切换了设备, 重置音量
            }
            currentDevice = device
            // update the selected flag of every device
            deviceList.forEach { it.a(it.a(device)) }
        }
        // The start time and start position are recorded before the transport request is sent, so
        // the response handlers can read them.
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
        // Command 7 is issued before the seek action is built.
        com.alvabex.feature.projectscreen.api.cmd.c.a(7)
        executeAVAction(TYPE_SEEK, position)
    }

    override fun addVolume(step: Int) {
        super.addVolume(step)
        // -1 means the renderer volume is not known yet. Adding a step to it would send a
        // meaningless level, so the caller is told the change failed. There is no upper clamp
        // here.
        if (volume != -1) {
            executeRenderAction(TYPE_ACTION_SET_VOLUME, volume + step)
        } else {
            onInfo(-1999, "调节音量失败")
        }
    }

    override fun subVolume(step: Int) {
        super.subVolume(step)
        // A volume of 0 or the unknown value -1 both refuse to go lower. The result is clamped at
        // 0, so with volume 3 and step 5 the request is 0, not -2.
        if (volume > 0) {
            executeRenderAction(TYPE_ACTION_SET_VOLUME, (volume - step).let { if (it > 0) it else 0 })
        } else {
            onInfo(-1999, "调节音量失败")
        }
    }

    override fun addListener(listener: com.alvabex.feature.projectscreen.api.a.b) {
        initDeviceListener()
        super.addListener(listener)
    }

    override fun scanDevices() {
        super.scanDevices()
        scanStartTimeMs = System.currentTimeMillis()
        upnpService.o_()?.d()
    }

    /**
     * The registry is paused and the listener and subscription are detached before the service
     * itself is shut down at the end.
     */
    override fun release() {
        registryPause()
        log("release")
        currentDevice = null
        deviceList.clear()
        listeners.clear()
        stopScanDevices()
        upnpService.e()?.b(registryListener)
        registryListener = null
        avTransportSubscription?.b()
        avTransportSubscription = null
        upnpService.c()
    }

    override fun getDevices(): List<com.alvabex.feature.projectscreen.api.entity.c<*>> {
        // deviceList is rebuilt in place, so the clear and refill run under the controller's lock.
        // A copy is returned so callers never see a later rebuild. The early return on an empty or
        // unavailable registry hands back the shared, just-cleared list itself.
        synchronized(this) {
            deviceList.clear()
            val deviceTypes = upnpService.e()?.a(DMR_DEVICE_TYPE)
            if (deviceTypes?.isEmpty() != false) {
                return deviceList
            }
            for (dev in deviceTypes) {
                if (dev != null) {
                    val device = com.alvabex.feature.cling.b.a(dev)
                    // The device marked as selected is matched by the wrapped registry device, not
                    // by wrapper identity, since new wrappers are created on every call.
                    val isCurrentDevice = dev == currentDevice?.c()
                    if (isCurrentDevice) {
                        device.a(true)
                    }
                    deviceList.add(device)
                }
            }
            return ArrayList(deviceList)
        }
    }

    // Play DMC pre select device.
    private fun performPlay(videoUrl: String) {
        // An empty URL is reported with the same code that play() uses for an illegal data source.
        if (videoUrl.isEmpty()) {
            notifyError("url不合法", -79998)
            return
        }
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        val controller = upnpService.o_() ?: return
        val meta = com.alvabex.feature.cling.a.a(context, videoUrl)
        val action = service.a("SetAVTransportURI") ?: let {
            notifyError("SetAVTransportURI action == null", -69999)
            return
        }
        controller.a(
            com.alvabex.feature.cling.control.j(
                this,
                service,
                controller,
                action,
                videoUrl,
                meta,
                action,
                videoUrl,
                meta
            )
        )
    }

    private fun initDeviceListener() {
        // This guard lets addListener be called repeatedly without registering more than one
        // registry listener.
        if (registryListener != null) {
            return
        }
        registryListener = com.alvabex.feature.cling.control.i(this)
        upnpService.e()?.a(registryListener)
    }

    private fun findServiceFromSelectedDevice(serviceType: o) = findServiceFromDevice(currentDevice, serviceType)

    private fun findServiceFromDevice(
        device: com.alvabex.feature.projectscreen.api.entity.c<*>?,
        serviceType: o
    ): org.fourthline.cling.model.meta.m<*, *>? {
        // Only devices that wrap a cling device can be searched. Any other entity, or no
        // selection, yields null, and callers then return without reporting anything.
        return if (device != null && device.c() is org.fourthline.cling.model.meta.b<*, *, *>) {
            (device.c() as org.fourthline.cling.model.meta.b<*, *, *>).b(serviceType)
        } else null
    }

    private fun executeRenderAction(actionType: Int, value: Int) {
        val service = findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE) ?: return
        val controlPoint = upnpService.o_() ?: return
        val action: org.fourthline.cling.a.a? = when (actionType) {
            TYPE_ACTION_SET_VOLUME -> {
                val now = System.currentTimeMillis()
                // A set-volume request is sent only if more than RECEIVE_DELAY (500 ms) has passed
                // since the last one sent; calls inside that window are dropped, not queued. For
                // example, a send at t=1000 blocks further sends until after t=1500.
                if (now > volumeLastTime + RECEIVE_DELAY) {
                    com.alvabex.feature.cling.control.f(this, service, value, service, value).apply {
                        // The timestamp is updated only when an action is actually built, so
                        // dropped calls never push the window forward.
                        volumeLastTime = now
                    }
                } else null
            }
            else -> null
        }
        action?.let { controlPoint.a(it) }
    }

    private fun executeAVAction(actionType: Int, positionMs: Long = -1L) {
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        val controlPoint = upnpService.o_() ?: return
        val action: org.fourthline.cling.a.a? = when (actionType) {
            TYPE_ACTION_PLAY -> {
                val play = service.a("Play") ?: let {
                    notifyError("play action == null", -69999)
                    return
                }
                com.alvabex.feature.cling.control.b(this, play, play)
            }
            TYPE_ACTION_PAUSE -> {
                val pause = service.a("Pause") ?: let {
                    // Missing pause, stop and seek actions are only logged through command 11. A
                    // missing play action is reported to listeners as an error instead.
                    com.alvabex.feature.projectscreen.api.control.c.a(this, 11, "pause action == null", 4)
                    return
                }
                com.alvabex.feature.cling.control.c(this, pause, pause)
            }
            TYPE_ACTION_EXIT -> {
                val stop = service.a("Stop") ?: let {
                    com.alvabex.feature.projectscreen.api.control.c.a(this, 11, "exit action == null", 4)
                    return
                }
                com.alvabex.feature.cling.control.d(this, stop, stop)
            }
            TYPE_SEEK -> {
                // The millisecond position is converted before it is passed to the Seek action.
                val position = com.alvabex.feature.cling.a.a(positionMs)
                val seek = service.a("Seek") ?: let {
                    com.alvabex.feature.projectscreen.api.control.c.a(this, 11, "seek action == null", 4)
                    return
                }
                com.alvabex.feature.cling.control.e(this, seek, position, seek, position)
            }
            else -> null
        }
        action?.let { controlPoint.a(it) }
    }

    private val getPositionExecutor = { _: com.alvabex.feature.projectscreen.api.cmd.b ->
        getPlayPosition()
    }

    private val getVolumeExecutor = { _: com.alvabex.feature.projectscreen.api.cmd.b ->
        getVolume()
    }

    private val logErrorExecutor = { it: com.alvabex.feature.projectscreen.api.cmd.b ->
        log("control error : ${it.i().getOrNull(0) as? String ?: "null"}")
    }

    private val seekExecutor: (com.alvabex.feature.projectscreen.api.cmd.b) -> Unit =
        ClingProjectControllerSeekExecutorClosure(this)

    private val resumeExecutor = { _: com.alvabex.feature.projectscreen.api.cmd.b ->
        registryResume()
    }

    private val pauseExecutor = { _: com.alvabex.feature.projectscreen.api.cmd.b ->
        registryPause()
    }

    @Suppress("UNCHECKED_CAST")
    private val connectDeviceExecutor: (com.alvabex.feature.projectscreen.api.cmd.b) -> Unit = { cmd ->
        (cmd.i().getOrNull(1) as? Function1<Boolean, Unit>?)?.invoke(true)
    }

    private val shutdownExecutor: (com.alvabex.feature.projectscreen.api.cmd.b) -> Unit =
        ClingProjectControllerShutdownExecutorClosure(this)

    private val versionExecutor: (com.alvabex.feature.projectscreen.api.cmd.b) -> Unit =
        ClingProjectControllerVersionExecutorClosure

    internal fun getPlayPosition() {
        val controlPoint = upnpService.o_() ?: return
        val service = findServiceFromSelectedDevice(AV_TRANSPORT_SERVICE) ?: return
        val action = service.a("GetPositionInfo") ?: return
        controlPoint.a(com.alvabex.feature.cling.control.g(this, action, action))
    }

    internal fun getVolume() {
        val controlPoint = upnpService.o_() ?: return
        val service = findServiceFromSelectedDevice(RENDERING_CONTROL_SERVICE) ?: return
        // When the renderer exposes no GetVolume action, command 13 is queued again with a 5000 ms
        // delay, so polling continues instead of stopping.
        val action = service.a("GetVolume") ?: let {
            // retry the volume query later
            com.alvabex.feature.projectscreen.api.control.c.a(this, 13, null, 5000L)
            return
        }
        controlPoint.a(com.alvabex.feature.cling.control.h(this, action, action))
    }

    internal fun registryResume() {
        upnpService.o_()?.c()?.c()
    }

    internal fun registryPause() {
        upnpService.o_()?.c()?.b()
    }

    /**
     * Errors are sent through command 6 as code, message and a Bundle, with an empty Bundle used
     * when no extra is given.
     */
    private fun notifyError(message: String, errorCode: Int = -69998, extra: Bundle? = null) {
        execute(
            com.alvabex.feature.projectscreen.api.cmd.b(
                6, arrayOf(
                    errorCode, message, extra ?: Bundle()
                ), 0L
            )
        )
    }
}
