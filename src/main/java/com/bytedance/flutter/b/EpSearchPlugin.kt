/*
 * Flutter plugin on the ep_search_module method channel. registerWith attaches a new handler to
 * the registrar's messenger. The handler answers getPlatformVersion with the Android release
 * string, for example "Android 13", and reports every other method as not implemented.
 */
package com.bytedance.flutter.b

import android.os.Build
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class EpSearchPlugin: MethodCallHandler {
  /** Plugin registration. */
  companion object {
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "ep_search_module")
      channel.setMethodCallHandler(EpSearchPlugin())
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
