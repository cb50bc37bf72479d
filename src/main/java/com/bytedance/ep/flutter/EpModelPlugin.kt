/*
 * Answers Flutter calls on the "ep_model" method channel. register builds the channel from the
 * registrar's messenger and attaches a new handler instance, which replies to one method name and
 * reports every other as not implemented.
 */
package com.bytedance.ep.flutter

import android.os.Build

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class EpModelPlugin: MethodCallHandler {
  companion object {
    @JvmStatic
    fun register(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "ep_model")
      channel.setMethodCallHandler(EpModelPlugin())
    }
  }

  /**
   * Only getPlatformVersion succeeds, with a reply such as "Android 13" built from the device's
   * release string.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }
}
