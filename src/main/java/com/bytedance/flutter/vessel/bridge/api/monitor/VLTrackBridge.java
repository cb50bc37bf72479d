package com.bytedance.flutter.vessel.bridge.api.monitor;

import com.bytedance.flutter.vessel.host.api.monitor.IHostTrackService;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.Map;

/**
 * Sends the Flutter side's tracking events ("event" and its "params") through the host's tracker.
 */
public class VLTrackBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> sendEventV3(IBridgeContext context, String name, JsonObject params) {
        IHostTrackService service = VesselServiceRegistry.getService(IHostTrackService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("track service is null");
        }
        String event = BridgeJson.optString(params, "event", null);
        if (event == null) {
            return BridgeResult.createSingleErrorBridgeResult("event is null");
        }
        Map<String, Object> eventParams = params.has("params") && params.get("params").isJsonObject()
                ? GsonUtils.<String, Object>fromJsonToMap(params.get("params")) : null;
        service.sendEventV3(event, eventParams);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }
}
