/*
 * Drives screen projection through the SafeLelink wrapper for the shared project-screen framework:
 * the base controller's play, pause, resume, seek, volume, exit and release calls are overridden
 * to post SDK closures through ProjectScreenControl. Resume, pause, seek and volume changes are
 * posted only when checkConnectStatus sees at least one SDK service. init must run before
 * playback: it creates the four listener objects once, binds the SDK with keys fetched through
 * command 17, then posts the browse, play and connect listeners. Session state sits in internal
 * fields that the listener classes, each built with this controller, can reach. Early completion
 * is queued as command 9 and cancelled by passing a negative position to scheduleComplete.
 */
package com.alvabex.feature.lebo

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.o
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmds
import com.alvabex.feature.projectscreen.api.control.BaseProjectController
import com.alvabex.feature.projectscreen.api.control.ProjectScreenControl
import com.alvabex.feature.projectscreen.api.entity.DeviceDecoderInfo
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice

class LeboProjectController(context: Context) : BaseProjectController() {

    override fun getTag() = "lebo"
    internal var initSuccess: Boolean = false

    /**
     * Only the application context is kept, so the controller holds no reference to a
     * shorter-lived context it was created with.
     */
    private val context: Context = context.applicationContext

    /**
     * Filled from app info key ps_key_did in bindSdk; uploadLog substitutes a default id while it
     * is null.
     */
    private var deviceId: String? = null
    private var startPosition: Long = 0
    /**
     * These listeners are created lazily in init and reused when init runs again.
     */
    private var browseListener: com.hpplay.sdk.source.browse.api.e? = null
    private var connectListener: com.hpplay.sdk.source.api.d? = null
    private var playerListener: com.hpplay.sdk.source.api.g? = null
    private var relevantInfoListener: com.hpplay.sdk.source.api.k? = null

    internal var decoderBean: DeviceDecoderInfo? = null
    internal var isExit = false
    internal var vDuration = 0L
    internal var vPosition = 0L
    internal var playStartTime = 0L
    @Volatile
    internal var scanStartTime = 0L

    // 播放前是否调用连接，如果是则在设备连接后调用发送视频
    internal var playAfterConnected = false

    /**
     * True only while a command 9 is queued, so a negative scheduleComplete call cancels at most
     * once and is otherwise a no-op.
     */
    internal var scheduleComplete = false
    internal val completeBuffer = 5000L  // 提前5s上报完成

    override fun play(device: ProjectScreenDevice<*>?) {

        // A completion queued for the previous media is cancelled before anything else, so it
        // cannot fire during the new session.
        scheduleComplete(-1)

        // 处理连接其他设备情况，先断开之前连接的设备，再连接新设备
        if (device is LeboDevice && getCurrentDevice() is LeboDevice
            && device.matches(getCurrentDevice()) == false) {
            getCurrentDevice()?.info()?.let {
                SafeLelink.disconnect(it as LelinkServiceInfo)
            }
        }

        super.play(device)

        // 检查device
        if (getCurrentDevice() !is LeboDevice) {
            // Reached when the current device is null or not a LeboDevice after the base play;
            // nothing is posted to the SDK.
            onError(-69997, "illegal device, device: ${getCurrentDevice()}")
            return
        }

        // Failures here are only logged; no onError is raised for them.
        try {

            playStartTime = System.currentTimeMillis()

            startPosition = getDataSource()?.startPosition ?: 0

            // Both flags are reset so an earlier exit or a pending connect-then-play does not
            // carry into this session.
            isExit = false
            playAfterConnected = false

            playToScreen()
        } catch (e: Throwable) {
            log("exception in connectDevice\n" + Log.getStackTraceString(e))
        }
    }

    override fun resume() {
        super.resume()
        if (checkConnectStatus()) {
            // With no connected service only the base resume runs.
            ProjectScreenControl.post(SafeLelinkResumeClosure)
        }
    }

    override fun pause() {
        super.pause()
        // Pausing also cancels a queued completion, since its timing assumed playback kept
        // running.
        scheduleComplete(-1)
        if (checkConnectStatus()) {
            ProjectScreenControl.post(SafeLelinkPauseClosure)
        }
    }

    override fun exit() {
        super.exit()
        // 停止播放，断开投屏
        scheduleComplete(-1)
        // isExit stays true until the next play resets it.
        isExit = true
        playAfterConnected = false
        stopPlay(LeboProjectControllerExitClosure(this))
    }

    /**
     * Order matters: scanning stops, every service is disconnected, then the SDK is unbound, and
     * only after that does the base release run.
     */
    override fun release() {
        playAfterConnected = false

        stopScanDevices()

        // 断开连接
        disconnectDevice()

        // 解绑
        ProjectScreenControl.post(SafeLelinkUnBindClosure)

        super.release()
    }

    override fun addVolume(volume: Int) {
        super.addVolume(volume)
        if (checkConnectStatus()) {
            ProjectScreenControl.post(SafeLelinkAddVolumeClosure)
        }
    }

    override fun subVolume(volume: Int) {
        super.subVolume(volume)
        if (checkConnectStatus()) {
            ProjectScreenControl.post(SafeLelinkSubVolumeClosure)
        }
    }

    override fun seekTo(position: Long) {
        super.seekTo(position)
        scheduleComplete(-1)
        if (checkConnectStatus()) {
            // Milliseconds are truncated to whole seconds, e.g. 65_900 ms becomes 65.
            val seconds = (position / 1000).toInt()
            ProjectScreenControl.post(SafeLelinkSeekToClosure(seconds))
        }
    }

    override fun scanDevices() {
        super.scanDevices()

        ProjectScreenControl.postTask(
            this, "scan_devices",
            LeboProjectControllerScanDevicesClosure(this),
            LeboProjectControllerScanDevicesClosure2(this),
            1000L, 10
        )
    }

    override fun getDevices(): List<ProjectScreenDevice<*>> {
        // Locking the controller keeps the selection marks and the copy from one consistent pass;
        // callers get a new list, not the controller's own.
        synchronized(this) {
            getDeviceList().forEach {
                // Each device equal to the current one is marked selected and all others are
                // cleared.
                it.setSelected(it == getCurrentDevice())
            }
            return ArrayList(getDeviceList())
        }
    }

    override fun stopScanDevices() {
        super.stopScanDevices()

        try {
            // A failing stopScan is logged and swallowed, so release still goes on to disconnect
            // and unbind.
            SafeLelink.stopScan()
        } catch (e: Throwable) {
            log("exception in stop scan\n" + Log.getStackTraceString(e))
        }
    }

    override fun init() {
        super.init()

        if (browseListener == null) {
            browseListener = LeboBrowseListener(this)
        }

        if (connectListener == null) {
            connectListener = LeboConnectListener(this)
        }

        if (playerListener == null) {
            playerListener = LeboPlayerListener(this)
        }

        if (relevantInfoListener == null) {
            relevantInfoListener = LeboRelevantInfoListener(this)
        }

        playAfterConnected = false

        // 初始化
        bindSdk()

        // All three fields were set above, so the !! cannot throw; relevantInfoListener is
        // registered separately in onInitSuccess.
        ProjectScreenControl.post(SafeLelinkSetBrowseListenerClosure(browseListener!!))
        ProjectScreenControl.post(SafeLelinkSetPlayListenerClosure(playerListener!!))
        ProjectScreenControl.post(SafeLelinkSetConnectListenerClosure(connectListener!!))
    }

    override fun registerExecutors() {
        super.registerExecutors()

        // Code 19 routes to connectDeviceExecutor below; the other codes route to closure classes
        // defined elsewhere.
        ProjectScreenControl.registerExecutor(this, 18, versionExecutor)
        ProjectScreenControl.registerExecutor(
            this,
            20001,
            leboDevicesNotifyExecutor
        )
        ProjectScreenControl.registerExecutor(this, 19, connectDeviceExecutor)
        ProjectScreenControl.registerExecutor(this, 20002, uploadLogExecutor)
    }

    private val versionExecutor: (ProjectScreenCmd) -> Unit = LeboProjectControllerVersionExecutorClosure

    private val leboDevicesNotifyExecutor: (ProjectScreenCmd) -> Unit =
        LeboProjectControllerLeboDevicesNotifyExecutorClosure(this)

    // 连接设备
    private val connectDeviceExecutor: (ProjectScreenCmd) -> Unit = {
        // device
        val device = getCurrentDevice()
        val args = it.args()
        val targetDevice = (if (args.size > 0) args[0] as? ProjectScreenDevice<*> else null) ?: device
        // callback
        val callback = if (args.size > 1) args[1] as? ((Boolean) -> Unit) else null

        targetDevice?.let {
            // The target falls back to the current device when args[0] is missing or not a
            // ProjectScreenDevice; the connect closure is posted even with no target, carrying
            // null service info.
            setCurrentDevice(it)
            log("connect device: $it")
        }

        ProjectScreenControl.post(SafeLelinkConnectClosure(targetDevice?.info() as? LelinkServiceInfo))

        callback?.let {
            // Only when a callback was passed: a check_connected task tests the target's
            // is_connected extra, calling it(true) from the task action and it(false) from the
            // trailing closure, with 100 and 50 as its timing arguments.
            ProjectScreenControl.postTask(this, "check_connected",
                { it(true) },
                { targetDevice?.getExtra("is_connected", false) == true },
                100, 50,
                { it(false) })
        }
    }

    private val uploadLogExecutor: (ProjectScreenCmd) -> Unit = LeboProjectControllerUploadLogExecutorClosure(this)

    private fun bindSdk() {
        // Each value comes from getAppInfo, which executes command 17 synchronously.
        val oaid = getAppInfo<String>("ps_key_oaid")
        val appVer = getAppInfo<String>("ps_key_app_ver")
        deviceId = getAppInfo<String>("ps_key_did")

        val appKeyNative = ""
        val appSecretNative = ""

        var appKey = appKeyNative
        var appSecret = appSecretNative
        // The built-in pair is checked first; if either part fails checkAppKey, both values come
        // from app info, with null turned into an empty string.
        if (!checkAppKey(appKeyNative, appSecretNative)) {
            appKey = getAppInfo<String>("ps_key_app_key") ?: ""
            appSecret = getAppInfo<String>("ps_key_app_secret") ?: ""
        }

        if (!checkAppKey(appKey, appSecret)) {
            // Without a usable pair the error goes out with the default code -69998 and the SDK is
            // never bound or put in debug mode.
            notifyError("app key or app secret is empty!")
            return
        }

        // Only the key and version are logged; the secret stays out of the log.
        log("init lebo, appKey: $appKey, appVer: $appVer")

        ProjectScreenControl.post(
            SafeLelinkBindClosure(context, appKey, appSecret, "", appVer ?: "", oaid ?: "",
                LeboInitListener(this)
            )
        )
        ProjectScreenControl.post(SafeLelinkSetDebugModeClosure(true))

        // Called directly rather than through post, unlike the two SDK calls above.
        SafeLelink.setOption(65541, false)
    }

    /**
     * Falls back to xg_ps_user_default while deviceId is null, for example before bindSdk has run.
     */
    internal fun uploadLog(code: Int) {
        o.a().a(
            1048659,
            code,
            deviceId ?: "xg_ps_user_default"
        )
    }

    private fun checkAppKey(key: String, secret: String) =
        !TextUtils.isEmpty(key) && !TextUtils.isEmpty(secret)

    /**
     * The command is executed in place, so its result is ready on return; a result of another type
     * yields null through the safe cast.
     */
    private inline fun <reified T> getAppInfo(key: String): T? {
        val cmd = ProjectScreenCmd(17, key).apply(::execute)
        return try {
            cmd.result as? T
        } catch (e: Exception) {
            null
        }
    }

    /**
     * relevantInfoListener is registered only here, once the SDK reports a successful init.
     */
    internal fun onInitSuccess() {
        // 回调监听
        o.a().a(LeboSdkInitListener(this))
        SafeLelink.setOption(
            1179650,
            relevantInfoListener
        )
        o.a().a(1048649, true)
    }


    private fun playToScreen() {
        log("lebo play, data source: ${getDataSource()}")
        // An illegal data source raises -79998 and nothing is sent to the device.
        if (isLegalDataSource() == false) {
            onError(-79998, "url不合法")
            return
        }
        val url = getDataSource()?.url
        val startPosition = getDataSource()?.startPosition ?: 0

        val lelinkPlayerInfo = LelinkPlayerInfo().apply {
            // Null when the current device is not a LeboDevice.
            lelinkServiceInfo = (getCurrentDevice() as? LeboDevice)?.serviceInfo()
            type = 102
            setUrl(url)
            // The data source gives milliseconds but the SDK receives seconds: 90_000 ms becomes
            // 90.
            setStartPosition((startPosition.toInt()) / 1000)
            setOption(
                65542,
                arrayOf<Any?>(null)
            )
        }

        ProjectScreenControl.post(SafeLelinkPlayClosure(lelinkPlayerInfo))
    }

    /**
     * 检查重连状态
     */
    private fun isConnected(device: LeboDevice?): Boolean {
        // True only if some service reported by the SDK matches the given device.
        if (device == null) {
            return false
        }
        val services = SafeLelink.getServices()
        if (services == null || services.isEmpty()) {
            return false
        }
        for (service in services) {
            if (device.matches(service)) {
                return true
            }
        }
        return false
    }


    /**
     * Posts a task named after the tag with suffix -exit that wraps the stop step and runs the
     * given action afterwards, passing 1000 ms.
     */
    private fun stopPlay(action: () -> Unit) {
        val stop = LeboProjectControllerStopPlayStopClosure(this)
        val afterAction = LeboProjectControllerStopPlayWrappedAfterClosure(this, action)
        ProjectScreenControl.postTask(
            this, "$tag-exit", afterAction, LeboProjectControllerStopPlayClosure(this, stop), 1000L
        )
    }

    internal fun disconnectDevice() {
        try {
            log("disconnect devices")
            val services = SafeLelink.getServices()
            // With no services there is nothing to disconnect; otherwise every non-null service is
            // disconnected, and any exception is logged.
            if (services == null || services.isEmpty()) {
                return
            }
            for (service in services) {
                if (service != null) {
                    SafeLelink.disconnect(service)
                }
            }
        } catch (e: Throwable) {
            log("exception in disconnectDevice\n" + Log.getStackTraceString(e))
        }
    }

    /**
     * Sent as command 6 with time 0; a missing bundle is replaced by an empty one.
     */
    internal fun notifyError(msg: String, what: Int = -69998, extra: Bundle? = null) {
        val bundle = extra ?: Bundle()
        execute(ProjectScreenCmd(6, what, msg, bundle, time = 0))
    }

    internal fun checkConnectStatus(): Boolean {
        // Any service counts, whether or not it is the current device.
        val services = SafeLelink.getServices()
        return services != null && services.size > 0
    }

    private fun isSameDevice(
        curService: LelinkServiceInfo,
        device: ProjectScreenDevice<*>? = getCurrentDevice()
    ): Boolean {
        // False when the device is null or not a LeboDevice.
        return (device as? LeboDevice)?.matches(curService) == true
    }

    internal fun scheduleComplete(position: Long) {
        // A position of 0 or more queues command 9 at that time with priority 2; a negative one
        // cancels only a completion this controller queued.
        if (position >= 0) {
            log("schedule complete in $position")
            scheduleComplete = true
            execute(
                ProjectScreenCmd(
                    9,
                    time = position,
                    priority = 2
                )
            )
        } else if (scheduleComplete) {
            log("cancel scheduled complete")
            scheduleComplete = false
            ProjectScreenCmds.cancel(9)
        }
    }

    private val state: Int
        get() {
            // Any result that is not an Int, null included, becomes 6.
            return ProjectScreenControl.post(SafeLelinkGetOptionClosure(
                1048626
            )) as? Int ?: 6
        }

    internal val isInPlayback: Boolean
        get() {
            val state = this.state
            // Because an unreadable state defaults to 6, such a state also counts as in playback.
            return state == 6 || state == 9 || state == 2
        }

}
