/*
 * Exposes asynchronous image operations to Flutter by handing each one to the IHostImageService
 * registered in VesselServiceRegistry. Every method first looks the service up and fails the
 * callback with IllegalStateException when it is missing. Most methods then check one required
 * parameter and fail with IllegalArgumentException when GsonUtils.isNull reports it. Otherwise the
 * params, unchanged, and the same callback go to the host service, so a result reaches Flutter
 * only when the host completes that callback.
 */
package com.bytedance.flutter.vessel.component.image;

import static com.bytedance.flutter.vessel.common.Constant.KEY_DRAWABLE_URL;
import static com.bytedance.flutter.vessel.common.Constant.KEY_URL;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostImageService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

public class VLImageBridge extends BridgeModule {

  /**
   * Requires a url entry. Each failure path returns right after onError, so the host service is
   * not called with a missing url.
   */
  @SubMethod(isAsync = true)
  public void fetchImage(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    if (GsonUtils.isNull(params.get(KEY_URL))) {
      callback.onError(new IllegalArgumentException("url is null"));
      return;
    }
    imageService.fetchImage(params, callback);

  }

  /**
   * The required key is "drawableName", which is the value of KEY_DRAWABLE_URL.
   */
  @SubMethod(isAsync = true)
  public void fetchDrawable(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    if (GsonUtils.isNull(params.get(KEY_DRAWABLE_URL))) {
      callback.onError(new IllegalArgumentException("url is null"));
      return;
    }
    imageService.fetchDrawable(params, callback);
  }

  /**
   * Requires the request_id entry, which is looked up by a literal key rather than a Constant,
   * before asking the host to cancel.
   */
  @SubMethod(isAsync = true)
  public void cancelImage(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    if (GsonUtils.isNull(params.get("request_id"))) {
      callback.onError(new IllegalArgumentException("request_id is null"));
      return;
    }
    imageService.cancelImage(params, callback);
  }

  /**
   * No parameter is checked here; params go to the host as received, even if empty.
   */
  @SubMethod(isAsync = true)
  public void clearDiskCache(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    imageService.clearDiskCache(params, callback);
  }

  /**
   * Validates the same drawableName key as fetchDrawable before asking the host for the scale.
   */
  @SubMethod(isAsync = true)
  public void getScale(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    if (GsonUtils.isNull(params.get(KEY_DRAWABLE_URL))) {
      callback.onError(new IllegalArgumentException("url is null"));
      return;
    }
    imageService.getScale(params, callback);
  }

  /**
   * As in clearDiskCache, only the service lookup can fail here.
   */
  @SubMethod(isAsync = true)
  public void getDiskCacheSize(IBridgeContext context, String methodName, JsonObject params,
      final Calls.RCallBack<Map> callback) {
    IHostImageService imageService = VesselServiceRegistry.getService(IHostImageService.class);
    if (imageService == null) {
      callback.onError(new IllegalStateException("IHostImageService can not found"));
      return;
    }
    imageService.getDiskCacheSize(params, callback);
  }
}
