/*
 * Answers network queries from the bridge by asking the host connectivity service. Each answer is
 * wrapped in a JSON primitive inside a successful Single. When no service is registered, both
 * methods return an error result instead.
 */
package com.bytedance.flutter.vessel.bridge.api.device;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.device.IHostConnectivityService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

public class VLConnectivityBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> _checkConnectivity(IBridgeContext context, String methodName, JsonObject params) {
        IHostConnectivityService hostConnectivityService = VesselServiceRegistry.getService(IHostConnectivityService.class);
        if (hostConnectivityService == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        // The host value is read eagerly, before the Single is built. Its JSON type inside the
        // primitive follows whatever checkConnectivity returns.
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(hostConnectivityService.checkConnectivity()));
    }

    @SubMethod
    public Single<IBridgeResult> getWifiName(IBridgeContext context, String methodName, JsonObject params) {
        IHostConnectivityService hostConnectivityService = VesselServiceRegistry.getService(IHostConnectivityService.class);
        if (hostConnectivityService == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        // The Wi-Fi name is wrapped the same way, so the caller receives a bare primitive rather
        // than an object with named fields.
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(hostConnectivityService.getWifiName()));
    }
}
