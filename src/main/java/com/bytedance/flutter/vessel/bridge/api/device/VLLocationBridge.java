/*
 * Relays location requests from the bridge to the host location service: a single fix, starting
 * updates, and stopping them. Each method passes the raw params and the caller's callback straight
 * to the host, so the host decides the result format and timing. When no service is registered,
 * each method reports an IllegalStateException through the callback.
 */
package com.bytedance.flutter.vessel.bridge.api.device;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.device.IHostLocationService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import java.util.Map;

public class VLLocationBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void getLocation(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<Map> callBack) {
        IHostLocationService locationService = VesselServiceRegistry.getService(IHostLocationService.class);
        if (locationService == null) {
            callBack.onError(new IllegalStateException("IHostLocationService can not found"));
            return;
        }
        // The location arrives through callBack as a map once the host supplies it.
        locationService.getLocation(params, callBack);
    }

    @SubMethod(isAsync = true)
    public void startLocation(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<Map> callBack) {
        IHostLocationService locationService = VesselServiceRegistry.getService(IHostLocationService.class);
        if (locationService == null) {
            callBack.onError(new IllegalStateException("IHostLocationService can not found"));
            return;
        }
        // The bridge keeps no record of whether updates are running, so stopLocation is forwarded
        // whatever the current state is.
        locationService.startLocation(params, callBack);
    }

    @SubMethod(isAsync = true)
    public void stopLocation(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<String> callBack) {
        IHostLocationService locationService = VesselServiceRegistry.getService(IHostLocationService.class);
        if (locationService == null) {
            callBack.onError(new IllegalStateException("IHostLocationService can not found"));
            return;
        }
        // Stopping replies with a string rather than a map.
        locationService.stopLocation(params, callBack);
    }
}
