/*
 * Passes the Flutter side's storage calls to the host's IHostStorageService, which is looked up in
 * VesselServiceRegistry on every call. Each method answers asynchronously through its callback.
 * The two private checks report a missing service or a missing "key" as onError. Otherwise the
 * host service gets the same callback and gives the result. clearStorage needs only the service;
 * the others also need a key.
 */
package com.bytedance.flutter.vessel.bridge.api.storage;

import com.bytedance.flutter.vessel.host.api.IHostStorageService;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * The Flutter side's key-value storage ("key", "value", and the optional "encrypt"/"decrypt" mode),
 * kept by the host.
 */
public class VLStorageBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void setStorage(IBridgeContext context, String name, JsonObject params, Calls.RCallBack<Boolean> callBack) {
        IHostStorageService service = service(callBack);
        String key = BridgeJson.optString(params, "key", null);
        // The service check runs first and && stops there when it fails, so a call with neither
        // service nor key gets one onError, for the missing service.
        if (service != null && key(key, callBack)) {
            // An absent "value" reaches the host as null, and so does an absent "encrypt" mode.
            service.setStorage(key, params.get("value"), BridgeJson.optString(params, "encrypt", null), callBack);
        }
    }

    @SubMethod(isAsync = true)
    public void getStorage(IBridgeContext context, String name, JsonObject params, Calls.RCallBack<Object> callBack) {
        IHostStorageService service = service(callBack);
        String key = BridgeJson.optString(params, "key", null);
        if (service != null && key(key, callBack)) {
            service.getStorage(key, BridgeJson.optString(params, "decrypt", null), callBack);
        }
    }

    @SubMethod(isAsync = true)
    public void removeStorage(IBridgeContext context, String name, JsonObject params, Calls.RCallBack<Boolean> callBack) {
        IHostStorageService service = service(callBack);
        String key = BridgeJson.optString(params, "key", null);
        if (service != null && key(key, callBack)) {
            service.removeStorage(key, callBack);
        }
    }

    @SubMethod(isAsync = true)
    public void clearStorage(IBridgeContext context, String name, JsonObject params, Calls.RCallBack<Boolean> callBack) {
        IHostStorageService service = service(callBack);
        if (service != null) {
            service.clearStorage(callBack);
        }
    }

    /**
     * Reports the error itself and still returns null, so callers must stop on null without
     * calling the callback again.
     */
    private static IHostStorageService service(Calls.RCallBack<?> callBack) {
        IHostStorageService service = VesselServiceRegistry.getService(IHostStorageService.class);
        if (service == null) {
            callBack.onError(new IllegalStateException("IHostStorageService can not found"));
        }
        return service;
    }

    /**
     * Only a missing key (null) fails here; any string, whatever its content, goes on to the host.
     */
    private static boolean key(String key, Calls.RCallBack<?> callBack) {
        if (key == null) {
            callBack.onError(new IllegalArgumentException("key is null"));
            return false;
        }
        return true;
    }
}
