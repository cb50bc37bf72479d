/*
 * Bridges the Flutter "applog" method channel to an event-logging Bridge stored in the shared
 * ObjectRegistry under "protocol_applog". Each call first resolves the bridge, registering a
 * reflectively loaded default Factory the first time it is missing. It then validates the
 * arguments, builds an AppLogParam whose callback holds the channel result, and hands it to the
 * bridge. With no bridge, or an unknown method, the call is answered as not implemented.
 */
package com.android.plugin.applog;

import android.content.Context;
import android.text.TextUtils;

import com.valneren.flutter.applogprotocol.AppLogEventBuilder;
import app.registry.Factory;
import app.registry.ObjectRegistry;
import host.bridge.core.applog.AppLogParam;
import host.bridge.core.applog.Bridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class ApplogPlugin implements MethodChannel.MethodCallHandler {

  public static void registerWith(PluginRegistry.Registrar registrar) {
    MethodChannel channel = new MethodChannel(registrar.messenger(), "applog");
    channel.setMethodCallHandler(new ApplogPlugin(registrar.context()));
  }

  private Context mApplicationContext;

  public ApplogPlugin(Context ctx) {
    mApplicationContext = ctx.getApplicationContext();
  }

  /**
   * Set once the default implementation has been tried, so the reflective lookup runs at most once
   * per plugin instance even when it finds nothing; volatile keeps the flag visible across
   * threads.
   */
  private volatile boolean mResolveDefault = false;

  @Override
  public void onMethodCall(MethodCall call, MethodChannel.Result result) {
    Bridge bridge = (Bridge) ObjectRegistry.getInstance().get("protocol_applog");
    if (bridge == null) {
      // The lock makes concurrent first calls share one registration attempt instead of each
      // loading and registering its own factory.
      synchronized (this) {
        if (!mResolveDefault) {
          mResolveDefault = true;
          Factory impl = loadDefaultImpl();
          if (impl != null) {
            ObjectRegistry.getInstance().register("protocol_applog", impl);
            bridge = (Bridge) ObjectRegistry.getInstance().get("protocol_applog");
          }
        }
      }
    }
    if (bridge == null) {
      // need dependency applog or default impl
      result.notImplemented();
      return;
    }
    // Only a non-empty event is required; extJsonStr may be null and is passed through. The reply
    // is left to the callback, so the result is not answered here.
    if (call.method.equals("onEventV3")) {
      String event = call.argument("event");
      if (TextUtils.isEmpty(event)) {
        handleError("event can not be empty", result);
        return;
      }
      String extJsonStr = call.argument("extJsonStr");
      AppLogParam param = AppLogEventBuilder.create().
          setCallback(new ApplogV3EventCallback(this, result)).setEvent(event).setExtJson(extJsonStr).build();
      bridge.sendEvent(param);
    } else if (call.method.equals("onEvent")) {
      String category = call.argument("category");
      String event = call.argument("event");
      if (TextUtils.isEmpty(event)) {
        handleError("event can not be empty", result);
        return;
      }
      String label = call.argument("label");
      Number value = call.argument("value");
      Number extValue = call.argument("extValue");
      String extJsonStr = call.argument("extJsonStr");
      AppLogParam param = AppLogEventBuilder.create().
          setCallback(new ApplogEventCallback(this, result)).setEvent(event).setCategory(category).
          setLabel(label).setValue(value).setExtValue(extValue).setExtJson(extJsonStr).build();
      bridge.logEvent(param);
    } else {
      result.notImplemented();
    }
  }

  /**
   * Validation errors go back through success as a map, not through result.error; an empty event
   * yields {code: -1, errMsg: "event can not be empty"}.
   */
  private void handleError(String errMsg, MethodChannel.Result result) {
    Map<String, Object> error = new HashMap<>();
    error.put("code", -1);
    error.put("errMsg", errMsg);
    result.success(error);
  }

  /**
   * Tries two default factory classes in order and builds the first one present through its public
   * Context constructor, passing the application context. A missing class falls through to the
   * next; a missing constructor or failed instantiation is printed and yields null, which leaves
   * the bridge unresolved.
   */
  private Factory loadDefaultImpl() {
    Class<?> searchClass = null;
    try {
      searchClass = Class.forName("com.valneren.flutter.defaultapplog." +
          "DefaultAppLogFactory");
    } catch (ClassNotFoundException ignore) {
    }
    if (searchClass == null) {
      try {
        searchClass = Class.forName("com.valneren.flutter.defaulbdtracker." +
            "DefaultBdTrackerFactory");
      } catch (ClassNotFoundException ignore) {
      }
    }
    if (searchClass != null) {
      try {
        Constructor<?> setContext = searchClass.getConstructor(Context.class);
        return (Factory) setContext.newInstance(mApplicationContext);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
}
