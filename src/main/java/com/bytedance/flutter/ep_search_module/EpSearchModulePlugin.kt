/*
 * Registers a Flutter method channel named "ep_search_module" and answers calls on it. Only
 * "getPlatformVersion" is handled, replying "Android " followed by the OS release string. Every
 * other method name gets notImplemented.
 */
package com.bytedance.flutter.ep_search_module

import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

public class EpSearchModulePlugin: MethodCallHandler {

  companion object {
    /** Plugin registration. */
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "ep_search_module")
      channel.setMethodCallHandler(EpSearchModulePlugin())
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }
}
