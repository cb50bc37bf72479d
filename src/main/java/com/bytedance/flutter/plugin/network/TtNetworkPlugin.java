/*
 * Bridges calls on the "tt_network" Flutter method channel to a RequestListener looked up under
 * "protocol_network" in ObjectRegistry. registerWith creates the channel and installs one plugin
 * instance as its handler. Each onMethodCall first resolves the listener, and if none is
 * registered it loads a default factory by reflection, at most once per instance. It then checks
 * the call's arguments, packs them into a Request2 from Request2.builder() and hands it to the
 * matching listener method. Replies come back asynchronously: each request carries a
 * ResultCallback whose map is passed to result.success.
 */
package com.bytedance.flutter.plugin.network;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResultCallback;
import app.registry.Factory;
import app.registry.ObjectRegistry;
import app.request.Request2;
import app.request.RequestListener;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TtNetworkPlugin implements MethodChannel.MethodCallHandler {

  /**
   * Set only under the lock on this instance in onMethodCall and never reset, so the reflective
   * default load is tried once per plugin instance, even when that attempt fails.
   */
  private volatile boolean networkInitStarted = false;
  private Context applicationContext;


  public TtNetworkPlugin(Context applicationContext) {
    // Stores the application context, which is later passed to the constructor of the reflectively
    // built default factory.
    this.applicationContext = applicationContext.getApplicationContext();
  }

  /**
   * Validation failures go through result.success rather than result.error, so the Dart side
   * receives an ordinary map with code -1 and errMsg and must check code itself.
   */
  private void sendError(MethodChannel.Result result, String errorMsg) {
    Map<String, Object> ret = new HashMap<>();
    ret.put("code", -1);
    ret.put("errMsg", errorMsg);
    result.success(ret);
  }

  /**
   * Plugin registration.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
    final MethodChannel channel = new MethodChannel(registrar.messenger(), "tt_network");
    channel.setMethodCallHandler(new TtNetworkPlugin(registrar.context()));
  }

  @Override
  public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
    // The registry is queried on every call, so a listener registered by the host at any later
    // time is picked up on the next call.
    RequestListener impl = (RequestListener) ObjectRegistry.getInstance().get("protocol_network");
    if (impl == null) {
      // Only the first caller that finds networkInitStarted false attempts the load. Any other
      // caller that finds no listener, whether it waited on this lock or arrived after a failed
      // load, keeps impl null and is answered with notImplemented below.
      synchronized (TtNetworkPlugin.this) {
        if (!networkInitStarted) {
          networkInitStarted = true;
          //init default impl
          try {
            // The default implementation is resolved at run time by class name. Any failure in the
            // lookup, the constructor, the instantiation or the casts is caught and only printed,
            // leaving impl null.
            Class<?> clazz = Class.forName("com.valneren.flutter.defaultnetwork.DefaultNetworkFactory");
            Constructor constructor = clazz.getConstructor(Context.class);
            Factory defaultNetworkFactory = (Factory) constructor.newInstance(applicationContext);

            ObjectRegistry.getInstance().register("protocol_network", defaultNetworkFactory);
            // The read-back value is cast to RequestListener; a ClassCastException here is caught
            // below and leaves impl null.
            impl = (RequestListener) ObjectRegistry.getInstance().get("protocol_network");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }

    if (impl == null) {
      result.notImplemented();
      return;
    }

    if (call.method.equals("send")) {
      String methodStr = call.argument("method");
      String url = call.argument("url");
      // Both method and url are required; TextUtils.isEmpty treats null and "" alike, so a missing
      // argument fails here before any request is built.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(methodStr)) {
        sendError(result, "url or text can not be empty");
        return;
      }

      // headers and body are optional and are forwarded as they are, possibly null; a body that is
      // not a byte array throws ClassCastException at this cast.
      Map<String, String> headers = (Map<String, String>) call.argument("headers");
      byte[] body = (byte[]) call.argument("body");

      Request2.RequestBuilder requestBuilder = Request2.builder();
      requestBuilder.setMethod(methodStr);
      requestBuilder.setUrl(url);
      requestBuilder.setBody(body);
      requestBuilder.setHeaders(headers);
      // The Flutter reply is deferred until the listener invokes this callback, so a listener that
      // never calls it leaves the Dart call waiting.
      requestBuilder.setCallback(new ResultCallback() {
        @Override
        public void onResult(Map resultData) {
          result.success(resultData);
        }
      });
      Request2 request2 = requestBuilder.build();

      impl.executeRequest(request2);

    } else if (call.method.equals("downloadFile")) {
      String url = call.argument("url");
      String fileName = call.argument("fileName");
      // Only url and fileName are checked; headers and the destination path may be null and are
      // forwarded unchecked.
      if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
        sendError(result, "url or fileName can not be empty");
        return;
      }
      Map<String, String> headers = (Map<String, String>) call.argument("headers");
      String diskPath = call.argument("path");

      Request2.RequestBuilder requestBuilder = Request2.builder();
      requestBuilder.setCallback(new ResultCallback() {
        @Override
        public void onResult(Map resultData) {
          result.success(resultData);
        }
      });
      // The disk path travels in the charset field and the file name in the token field. The
      // handler for downloadFile and getFilePath must read them back from those same fields.
      requestBuilder.setCharset(diskPath);
      requestBuilder.setHeaders(headers);
      requestBuilder.setToken(fileName);
      requestBuilder.setUrl(url);
      Request2 request2 = requestBuilder.build();
      impl.downloadFile(request2);

    } else if (call.method.equals("getFilePath")) {
      String diskPath = call.argument("path");
      String fileName = call.argument("fileName");

      // Unlike downloadFile, this call also rejects an empty path.
      if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(diskPath)) {
        sendError(result, "fileName or path can not be empty");
        return;
      }

      Request2.RequestBuilder requestBuilder = Request2.builder();
      requestBuilder.setToken(fileName);
      requestBuilder.setCharset(diskPath);
      requestBuilder.setCallback(new ResultCallback() {
        @Override
        public void onResult(Map resultData) {
          result.success(resultData);
        }
      });

      Request2 request2 = requestBuilder.build();

      impl.getFilePath(request2);

    } else if (call.method.equals("postMultiPart")) {
      String url = call.argument("url");
      if (TextUtils.isEmpty(url)) {
        sendError(result, "url can not be empty");
        return;
      }

      Map<String, String> params = (Map<String, String>) call.argument("queryMap");
      Map<String, String> headers = (Map<String, String>) call.argument("headers");

      // timeout is null when the argument is absent and is forwarded as it is.
      Double timeout = call.argument("timeout");

      List<Map<String, String>> stringArrays = (List<Map<String, String>>) call.argument("stringParts");
      List<Map<String, Object>> bytesArrays = (List<Map<String, Object>>) call.argument("binaryParts");
      List<Map<String, String>> filePartsArr  = (List<Map<String, String>>) call.argument("fileParts");

      Request2.RequestBuilder requestBuilder = Request2.builder();
      requestBuilder.setCallback(new ResultCallback() {
        @Override
        public void onResult(Map resultData) {
          result.success(resultData);
        }
      });
      requestBuilder.setUrl(url);
      // Builder fields are reused here: the timeout goes through setPriority, binaryParts through
      // setFileParts and fileParts through setExtraParts. uploadMultipart must read them back from
      // those same fields.
      requestBuilder.setPriority(timeout);
      requestBuilder.setHeaders(headers);
      requestBuilder.setQueryParams(params);
      requestBuilder.setFormParts(stringArrays);
      requestBuilder.setFileParts(bytesArrays);
      requestBuilder.setExtraParts(filePartsArr);

      Request2 request2 = requestBuilder.build();

      impl.uploadMultipart(request2);

    } else if (call.method.equals("getCommonParams")) {
      // No arguments are read; the request carries only the callback through which the listener
      // returns its common parameters.
      Request2.RequestBuilder requestBuilder = Request2.builder();
      requestBuilder.setCallback(new ResultCallback() {
        @Override
        public void onResult(Map resultData) {
          result.success(resultData);
        }
      });
      Request2 request2 = requestBuilder.build();

      impl.getCommonParams(request2);

    } else {
      // Any other method name is reported as not implemented.
      result.notImplemented();
    }
  }
}
