/*
 * Logs each native invocation request at debug level, as the method name followed by the params'
 * JSON text, and does nothing else.
 */
package com.bytedance.flutter.vessel_extra;

import android.util.Log;

import com.bytedance.flutter.vessel.host.api.IHostInvokeService;
import com.google.gson.JsonElement;

public class HostInvokeServiceImpl implements IHostInvokeService {
  @Override
  public void invokeNative(String method, JsonElement params) {
    Log.d("HostInvokeServiceImpl", method + ": " + params.toString());
  }
}
