/*
 * Flutter plugin on the "ep_common" channel. registerWith attaches a new handler to the
 * registrar's messenger, and onMethodCall answers getPlatformVersion with "Android " plus the OS
 * release, for example "Android 10".
 */
package com.bytedance.ep.platform_version

import android.os.Build

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class PlatformVersionPlugin : MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android " + Build.VERSION.RELEASE)
        } else {
            // Other method names get not-implemented, so the Dart side sees a missing-plugin
            // error.
            result.notImplemented()
        }
    }

    companion object {
        @JvmStatic
        fun registerWith(registrar: Registrar) {
            val channel = MethodChannel(registrar.messenger(), "ep_common")
            channel.setMethodCallHandler(PlatformVersionPlugin())
        }
    }
}
