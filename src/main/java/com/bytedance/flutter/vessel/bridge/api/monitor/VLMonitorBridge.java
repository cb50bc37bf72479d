package com.bytedance.flutter.vessel.bridge.api.monitor;

import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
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

import org.json.JSONObject;

/**
 * Hands the Flutter side's monitor events ("serviceName" with its "category", "metric" and "extra"
 * objects, or a "logType" and its "log") to the host's monitor.
 */
public class VLMonitorBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> monitorEvent(IBridgeContext context, String name, JsonObject params) {
        IHostMonitorService service = VesselServiceRegistry.getService(IHostMonitorService.class);
        String serviceName = BridgeJson.optString(params, "serviceName", null);
        if (service == null || serviceName == null) {
            return BridgeResult.createSingleErrorBridgeResult(service == null ? "monitor service is null" : "serviceName is null");
        }
        service.monitorEvent(serviceName, json(params, "category"), json(params, "metric"), json(params, "extra"));
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    @SubMethod
    public Single<IBridgeResult> monitorCommonLog(IBridgeContext context, String name, JsonObject params) {
        IHostMonitorService service = VesselServiceRegistry.getService(IHostMonitorService.class);
        String logType = BridgeJson.optString(params, "logType", null);
        if (service == null || logType == null) {
            return BridgeResult.createSingleErrorBridgeResult(service == null ? "monitor service is null" : "logType is null");
        }
        service.monitorCommonLog(logType, json(params, "log"));
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    private static JSONObject json(JsonObject params, String key) {
        return GsonUtils.getJSONObject(params, key, null);
    }
}
