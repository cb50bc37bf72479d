/*
 * Exposes a "leakdetector" Flutter method channel whose only method, display_leaks, opens
 * LeakDetailActivity and passes the leak JSON through as an intent extra.
 */
package com.android.plugin.leakdetector;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class LeakDetectorPlugin implements MethodChannel.MethodCallHandler {

  public static void registerWith(PluginRegistry.Registrar registrar) {
    MethodChannel channel = new MethodChannel(registrar.messenger(), "leakdetector");
    channel.setMethodCallHandler(new LeakDetectorPlugin(registrar));
  }

  private PluginRegistry.Registrar mRegistrar;

  private LeakDetectorPlugin(PluginRegistry.Registrar mRegistrar) {
    this.mRegistrar = mRegistrar;
  }

  @Override
  public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
    if (methodCall.method.equals("display_leaks")) {
      Context context = getContext();
      if (context == null) {
        return;
      }
      Intent intent = new Intent();
      intent.setClass(context, LeakDetailActivity.class);
      String jsonLeakArray = methodCall.argument("leaks_data");
      intent.putExtra("leaks_data", jsonLeakArray);
      // Starting an activity from an Application context rather than an activity requires
      // FLAG_ACTIVITY_NEW_TASK; an activity context is used without it.
      if (context instanceof Application) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      result.success("succeed");
    } else {
      result.notImplemented();
    }
  }

  /**
   * Prefers the registrar's current activity and falls back to its context when no activity is
   * attached. It returns null only when the registrar or both of these are missing, in which case
   * display_leaks returns early.
   */
  private Context getContext() {
    if (mRegistrar == null) {
      return null;
    }
    Context ctx = null;
    if (mRegistrar.activity() != null) {
      ctx = mRegistrar.activity();
    }
    if (ctx == null && mRegistrar.context() != null) {
      ctx = mRegistrar.context();
    }
    return ctx;
  }
}
