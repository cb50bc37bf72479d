/*
 * Answers the "ep_homework_module" method channel, which uses the standard codec. For
 * "getPlatformVersion" it returns "Android " plus the device's release string, and any other
 * method gets notImplemented. registerWith creates the channel and attaches a freshly constructed
 * handler.
 */
package com.bytedance.ep.ep_homework_module

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class EpHomeworkModulePlugin: MethodCallHandler {
  /** Plugin registration. */
  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "ep_homework_module")
      channel.setMethodCallHandler(EpHomeworkModulePlugin())
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }
}
