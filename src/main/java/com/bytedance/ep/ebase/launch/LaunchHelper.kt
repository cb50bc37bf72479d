/*
 * Records two launch timestamps and pushes them to Dart under "onLaunch" once a Flutter method
 * channel is registered. It also runs the registered callbacks when Dart sends "onFlutterInit".
 * register must run before sendLaunchTimestamps, or the null channel turns the send into a no-op.
 * The state lives in a singleton, so listeners and timestamps persist for the process.
 */
package com.bytedance.ep.ebase.launch

import com.bytedance.ep.utils.log.Logger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

object LaunchHelper : MethodChannel.MethodCallHandler {

    /**
     * Callbacks run in insertion order on each onFlutterInit, and a listener added twice runs
     * twice.
     */
    private val listeners = mutableListOf<() -> Unit>()

    private var appCreatedTimestamp: Long = 0
    private var mainCreatedTimestamp: Long = 0

    private var methodChannel: MethodChannel? = null

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun recordAppCreated() {
        appCreatedTimestamp = System.currentTimeMillis()

        Logger.d("LaunchHelper", "appCreatedTimestamp $appCreatedTimestamp")
    }

    fun recordMainCreated() {
        mainCreatedTimestamp = System.currentTimeMillis()

        Logger.d("LaunchHelper", "mainCreatedTimestamp $mainCreatedTimestamp")
    }

    fun register(registrar: PluginRegistry.Registrar) {
        methodChannel = MethodChannel(registrar.messenger(), "ep_launch_method_channel").apply {
            setMethodCallHandler(this@LaunchHelper)
        }
    }

    fun sendLaunchTimestamps() {
        // A gap above 5000 ms skips the send. For example, app 1000 and main 7000 give 6000, so
        // nothing is sent. If only main was recorded, app stays 0 and the gap is also too large.
        if (mainCreatedTimestamp - appCreatedTimestamp > 5000) {
            return
        }

        Logger.d("LaunchHelper", "sendToFlutter")

        methodChannel?.invokeMethod(
                "onLaunch",
                mapOf(
                        "appCreatedTimestamp" to appCreatedTimestamp,
                        "mainCreatedTimestamp" to mainCreatedTimestamp
                ))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "onFlutterInit") {
            notifyListeners()
        }
    }

    private fun notifyListeners() {
        listeners.forEach {
            it.invoke()
        }
    }
}
