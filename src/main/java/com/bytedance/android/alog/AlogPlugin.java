/*
 * Forwards log calls from the Flutter "alog" method channel to ALog, mapping each method name to a
 * log level and passing the tag and message arguments.
 */
package com.bytedance.android.alog;

import com.ss.android.agilelogger.ALog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class AlogPlugin implements MethodChannel.MethodCallHandler {

  public static void registerWith(PluginRegistry.Registrar registrar) {
    MethodChannel channel = new MethodChannel(registrar.messenger(), "alog");
    channel.setMethodCallHandler(new AlogPlugin());
  }

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    // Both arguments are read before the method is matched, so either is null if the caller omits
    // it.
    String tag = call.argument("tag");
    String msg = call.argument("message");
    if ("alog_debug".equals(call.method)) {
      ALog.d(tag, msg);
    } else if ("alog_info".equals(call.method)) {
      ALog.i(tag, msg);
    } else if ("alog_warn".equals(call.method)) {
      ALog.w(tag, msg);
    } else if ("alog_error".equals(call.method)) {
      ALog.e(tag, msg);
    } else if ("alog_fatal".equals(call.method)) {
      ALog.e(tag, msg);
    } else if ("alog_verbose".equals(call.method)) {
      ALog.v(tag, msg);
    } else {
      result.notImplemented();
    }
  }
}
