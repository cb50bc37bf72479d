/*
 * Carries tourist mode state both ways over one Flutter channel: native changes are pushed through
 * the channel saved at registration, and changes from Flutter are written to TouristMode.
 */
package com.bytedance.ep.ebase.flutter

import com.bytedance.ep.shell.TouristMode
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import kotlin.jvm.JvmStatic

class TouristModePlugin : MethodChannel.MethodCallHandler {
    companion object {
        /**
         * Holds the most recently registered channel; it is null until registerWith runs, so
         * earlier pushes are silently dropped.
         */
        private var channel: MethodChannel? = null

        fun sendTouristModeSwitch(isTouristMode: Boolean) {
            val map = mapOf("is_tourist_mode" to isTouristMode)
            channel?.invokeMethod("notifyFlutterTouristModeSwitch", map)
        }

        @Suppress("unused")
        @JvmStatic
        fun registerWith(registrar: PluginRegistry.Registrar) {
            val channel = MethodChannel(registrar.messenger(), "ep_tourist_channel")
            channel.setMethodCallHandler(TouristModePlugin())
            Companion.channel = channel
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "notifyNativeTouristModeSwitch") {
            (call.argument<Any>("is_tourist_mode") as? Boolean).let {
                TouristMode.setTouristMode(it ?: false)
            }
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
