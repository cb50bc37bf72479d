/*
 * Answers Flutter method calls on the "ep_homework_module" channel. registerWith binds a new
 * handler to the registrar's messenger, and onMethodCall returns the Android release string for
 * getPlatformVersion.
 */
package com.bytedance.ep.homework_module

import android.os.Build

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class HomeworkModulePlugin: MethodCallHandler {
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getPlatformVersion") {
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      // Any other method name reports not-implemented back to the Dart caller.
      result.notImplemented()
    }
  }

  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "ep_homework_module")
      channel.setMethodCallHandler(HomeworkModulePlugin())
    }
  }
}
