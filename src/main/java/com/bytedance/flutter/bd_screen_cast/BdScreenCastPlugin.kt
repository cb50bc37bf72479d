/*
 * Bridges a Flutter method channel named "bd_screen_cast" to a screen-cast controller obtained
 * from ProjectScreenAdapter, so Dart code can scan for devices, cast a video source and control
 * playback. Calls from Dart enter onMethodCall, which dispatches on the method name, forwards to
 * the controller or adapter and answers the Result once per call. In the other direction, the
 * plugin acts as the controller's ProjectScreenListener once Dart calls addScreenCastCallback, and
 * each listener event is turned into an invokeMethod back to Dart on the main thread. The only
 * state kept here is the last device a play was issued to, which lets a later play fall back to it
 * when the current scan list no longer contains it.
 */
package com.bytedance.flutter.bd_screen_cast

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.alvabex.feature.projectscreen.adapter.controller.ProjectScreenAdapter
import com.alvabex.feature.projectscreen.api.ProjectScreenListener
import com.alvabex.feature.projectscreen.api.control.ProjectScreenController
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenSource

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class BdScreenCastPlugin(private val methodChannel: MethodChannel, context: Context) : ProjectScreenListener,
    MethodChannel.MethodCallHandler {

    /**
     * The adapter is built once per plugin instance, and controller() is called once as part of
     * construction.
     */
    private val adapter = ProjectScreenAdapter(context).apply { controller() }

    /**
     * 投屏控制器 (the adapter's current one: Lelink, or DLNA after a Lelink scan found nothing)
     */
    private val controller: ProjectScreenController
        get() = adapter.controller()

    /**
     * 上一次连接的设备，不一定在控制器中还被选中
     */
    private var lastConnectedDevice: ProjectScreenDevice<*>? = null

    /**
     * Every branch answers result exactly once; any exception thrown by the controller is caught
     * below and reported as result.error with an empty code and the exception message.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            Log.d(TAG, "onMethodCall ${call.method}")
            when (call.method) {
                "subVolume" -> {
                    controller.subVolume(5)
                    result.success(true)
                }
                "addVolume" -> {
                    controller.addVolume(5)
                    result.success(true)
                }
                "resume" -> {
                    controller.resume()
                    result.success(true)
                }
                "seekTo" -> {
                    // param : Int
                    val position = call.arguments as? Int
                    // With Flutter's standard codec a Dart int that fits in 32 bits arrives as Int
                    // and a larger one as Long, so only the first reaches the controller; anything
                    // else gets the "参数错误" error.
                    if (position != null) {
                        controller.seekTo(position.toLong())
                        result.success(true)
                    } else {
                        result.error("", "参数错误", null)
                    }
                }
                "play" -> {
                    // params : 视频源 / 选中的设备信息
                    val params = call.arguments as? Map<String, Any>
                    // Missing arguments are reported twice: as an onError event to Dart and as an
                    // error result, and the return exits onMethodCall entirely.
                    if (params == null) {
                        val extra = Bundle()
                        extra.putInt(KEY_ERROR_TYPE, ERROR_TYPE_CONNECT_ERROR)
                        this.onError(ERROR_CODE_CAN_NOT_CAST_DIRECT, ERROR_MSG_CAN_NOT_CAST_DIRECT, extra)
                        result.error("", "参数错误", null)
                        return
                    }
                    val playSource: ProjectScreenSource
                    var findDevice: ProjectScreenDevice<*>? = null
                    params.run {
                        // Absent source fields fall back to defaults, e.g. {"url": "u"} becomes
                        // ProjectScreenSource("", "u", 0L); the start position is read only if
                        // Dart sent an Int.
                        val sourceData = this[KEY_PLAY_SOURCE] as? Map<String, Any> ?: mapOf()
                        playSource = ProjectScreenSource(
                            sourceData[KEY_ID] as? String ?: "",
                            sourceData[KEY_URL] as? String ?: "",
                            (sourceData[KEY_START_POSITION] as? Int)?.toLong() ?: 0L
                        )
                        val deviceData = this[KEY_DEVICE] as? Map<String, Any>
                        // Only name and identity are passed to matching, with missing values as
                        // "", so {"device_name": "TV"} becomes {"device_name": "TV",
                        // "device_identity": ""}; no device data gives an empty map.
                        val deviceInfo = if (deviceData != null) {
                            mapOf<String, Any>(
                                "device_name" to (deviceData["device_name"] ?: ""),
                                "device_identity" to (deviceData["device_identity"] ?: "")
                            )
                        } else {
                            mapOf()
                        }
                        // The current scan list is searched first, and the first matching device
                        // wins.
                        findDevice = controller.devices.firstOrNull {
                            ScreenCastDevices.matches(deviceInfo, it)
                        }
                        // The remembered device is used only if it also passes the same match, so
                        // a stale device for another name or identity is never cast to.
                        if (findDevice == null && lastConnectedDevice != null) {
                            findDevice = if (ScreenCastDevices.matches(deviceInfo, lastConnectedDevice!!)) {
                                lastConnectedDevice
                            } else {
                                null
                            }
                        }
                    }

                    // When no device matches, Dart learns of it only through the onError event
                    // (code ERROR_CODE_CAN_NOT_CAST_DIRECT, error_type ERROR_TYPE_CONNECT_ERROR),
                    // while the call itself still returns true.
                    if (findDevice == null) {
                        val extra = Bundle()
                        extra.putInt(KEY_ERROR_TYPE, ERROR_TYPE_CONNECT_ERROR)
                        this.onError(ERROR_CODE_CAN_NOT_CAST_DIRECT, ERROR_MSG_CAN_NOT_CAST_DIRECT, extra)
                        result.success(true)
                    } else {
                        // The data source is set before play so that play starts on this source.
                        controller.setDataSource(playSource)
                        controller.play(findDevice)
                        // Remembered only after play has been issued, so it feeds the fallback
                        // above and getLastConnectedDevice.
                        lastConnectedDevice = findDevice
                        result.success(true)
                    }
                }
                "pause" -> {
                    controller.pause()
                    result.success(true)
                }
                "exit" -> {
                    controller.exit()
                    result.success(true)
                }
                "release" -> {
                    controller.release()
                    result.success(true)
                }
                "getStatus" -> {
                    // 返回状态
                    result.success(controller.status)
                }
                "scanDevices" -> {
                    // 扫描

                    adapter.scanDevices()
                    // Scanning starts through the adapter, while stopping and reading the device
                    // list go through the controller.
                    result.success(true)
                }
                "stopScanDevices" -> {
                    // 停止扫描

                    controller.stopScanDevices()
                    result.success(null)
                }
                "getDevices" -> {
                    // 设备信息

                    result.success(controller.devices.map {
                        ScreenCastDevices.toMap(it)
                    })
                }
                "getLastConnectedDevice" -> {
                    // 缓存的上一次连接设备信息

                    val lastConnectedDevice = lastConnectedDevice
                    // The local copy shadows the mutable property so the null check smart-casts
                    // it.
                    if (lastConnectedDevice != null) {
                        result.success(ScreenCastDevices.toMap(lastConnectedDevice))
                    } else {
                        result.success(null)
                    }
                }
                "getSelectedDevice" -> {
                    // 当前选择的设备信息，注意，当前选定的设备也可能与上一次链接的设备不是同一个

                    val selectedDevice = controller.selectedDevice
                    if (selectedDevice != null) {
                        result.success(ScreenCastDevices.toMap(selectedDevice))
                    } else {
                        result.success(null)
                    }
                }
                "addScreenCastCallback" -> {
                    // Registering this plugin as the listener is what lets the callbacks below
                    // forward events to Dart; removeScreenCastCallback undoes it.
                    controller.addListener(this)
                    result.success(true)
                }
                "removeScreenCastCallback" -> {
                    controller.removeListener(this)
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            Log.d(TAG, "onMethodCall ${call.method} , e = ${e.message}")
            result.error("", e.message.toString(), null)
        }
    }

    /**
     * A null list from the controller is sent to Dart as null rather than as an empty list.
     */
    override fun onDevicesChanged(scanDevices: MutableList<out ProjectScreenDevice<*>>?) {
        Log.d(TAG, "onDevicesChanged = ${scanDevices} ")
        runOnUiThread {
            methodChannel.invokeMethod(
                "onDevicesChanged",
                scanDevices?.map { ScreenCastDevices.toMap(it) }?.toList()
            )
        }
    }

    /**
     * Loading is only logged; no event is sent to Dart for it.
     */
    override fun onLoading() {
        Log.d(TAG, "onLoading")
    }

    override fun onVideoPlay() {
        Log.d(TAG, "onVideoPlay")
        runOnUiThread {
            methodChannel.invokeMethod("onVideoPlay", null)
        }
    }

    override fun onVideoPause() {
        Log.d(TAG, "onVideoPause")
        runOnUiThread {
            methodChannel.invokeMethod("onVideoPause", null)
        }
    }

    override fun onVideoComplete() {
        Log.d(TAG, "onVideoComplete")
        runOnUiThread {
            methodChannel.invokeMethod("onVideoComplete", null)
        }
    }

    override fun onVideoExit() {
        Log.d(TAG, "onVideoExit")
        runOnUiThread {
            methodChannel.invokeMethod("onVideoExit", null)
        }
    }

    /**
     * Dart receives this under the method name "onPositionChanged", with both values passed
     * through as given.
     */
    override fun onPositionChange(currentTime: Long, duration: Long) {
        Log.d(TAG, "onPositionChanged currentTime = $currentTime , duration = $duration")
        runOnUiThread {
            methodChannel.invokeMethod(
                "onPositionChanged", mapOf(
                    KEY_CURRENT_TIME to currentTime,
                    KEY_DURATION to duration
                )
            )
        }
    }

    override fun onInfo(what: Int, msg: String?) {
        Log.d(TAG, "onInfo , what = $what , msg = $msg")
        runOnUiThread {
            methodChannel.invokeMethod(
                "onInfo", mapOf(
                    KEY_WHAT to what,
                    KEY_MSG to msg
                )
            )
        }
    }

    /**
     * The Bundle is flattened into a map so the channel codec can send it; each value must itself
     * be a type the codec supports.
     */
    override fun onError(code: Int, reason: String?, extra: Bundle?) {
        Log.e(TAG, "onError , code = $code , reason = $reason")
        runOnUiThread {
            val extraData = HashMap<String, Any?>()
            if (extra != null) {
                val keys = extra.keySet()
                keys?.forEach { key ->
                    extraData[key] = extra.get(key)
                }
            }

            methodChannel.invokeMethod(
                "onError", mapOf(
                    KEY_CODE to code,
                    KEY_REASON to reason,
                    KEY_EXTRA to extraData
                )
            )
        }
    }

    /**
     * ui 线程执行
     */
    private fun <T> runOnUiThread(action: () -> T?) {
        // Flutter requires invokeMethod on a platform channel to run on the main thread, so
        // callbacks from other threads are posted to the main Looper and run later, while calls
        // already on it run at once. Any value the action returns is discarded.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post {
                action()
            }
        } else {
            action()
        }
    }

    /**
     * The error_type values are placed in the onError extra under KEY_ERROR_TYPE; the KEY_
     * constants are the map keys shared with the Dart side.
     */
    companion object {
        /**
         * 播放出错
         */
        private const val PLAY_TYPE_ERROR_PLAY = 29893

        /**
         * 连接设备出错
         */
        private const val ERROR_TYPE_CONNECT_ERROR = 29892

        /**
         * 扫描设备出错
         */
        private const val ERROR_TYPE_SCAN_ERROR = 29891

        /**
         * 投屏组件初始化失败
         */
        private const val ERROR_TYPE_INIT_ERROR = 29890

        /**
         * 设备无法直接投屏
         */
        private const val ERROR_CODE_CAN_NOT_CAST_DIRECT = -29890
        private const val ERROR_MSG_CAN_NOT_CAST_DIRECT = "设备无法直接投屏"

        /**
         * Keys read from the "play" arguments map and its nested play_source and device maps.
         */
        private const val KEY_PLAY_SOURCE = "play_source"
        private const val KEY_ID = "id"
        private const val KEY_URL = "url"
        private const val KEY_START_POSITION = "startPosition"
        private const val KEY_DEVICE = "device"

        /**
         * Keys of the map sent with onPositionChanged; the next pairs do the same for onInfo and
         * onError.
         */
        private const val KEY_CURRENT_TIME = "currentTime"
        private const val KEY_DURATION = "duration"

        private const val KEY_WHAT = "what"
        private const val KEY_MSG = "msg"

        private const val KEY_CODE = "code"
        private const val KEY_REASON = "reason"
        private const val KEY_EXTRA = "extra"
        private const val KEY_ERROR_TYPE = "error_type"

        private const val TAG = "BdScreenCastPlugin"

        /**
         * Entry point for registrar-based plugin registration: each call creates a new channel and
         * a new plugin instance bound to the registrar's context. The channel name must match the
         * one used on the Dart side.
         */
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "bd_screen_cast")
            channel.setMethodCallHandler(com.bytedance.flutter.bd_screen_cast.BdScreenCastPlugin(channel, registrar.context()))
        }
    }
}
