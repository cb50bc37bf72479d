/*
 * Checks a Dart error report from the Flutter side and forwards it to
 * IHostMonitorService.reportDartError, which answers through the same callback. The service is
 * checked before the "type" field, and each failure ends the call after one onError. So the host
 * is called only when there is a service and a non-null type.
 */
package com.bytedance.flutter.vessel.bridge.extension.error;

import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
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

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a Dart error ("type", with its "attributes" and "metrics" as string maps) to the host's
 * crash reporting; the answer is whether the report was uploaded.
 */
public class VLErrorTraceBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void reportDartError(IBridgeContext context, String name, JsonObject params, Calls.RCallBack<Boolean> callBack) {
        IHostMonitorService service = VesselServiceRegistry.getService(IHostMonitorService.class);
        if (service == null) {
            callBack.onError(new IllegalStateException("IHostMonitorService can not found"));
            return;
        }
        String type = BridgeJson.optString(params, "type", null);
        if (type == null) {
            callBack.onError(new IllegalArgumentException("type is null"));
            return;
        }
        service.reportDartError(type, strings(params, "attributes"), strings(params, "metrics"), callBack);
    }

    /**
     * Flattens one field into a string map; a missing or non-object field gives an empty map,
     * never null. Primitives become their plain text ({"n": 3} gives "3"). Arrays, objects and
     * JSON null become their JSON text ({"a": [1]} gives "[1]", null gives "null").
     */
    private static Map<String, String> strings(JsonObject params, String key) {
        Map<String, String> map = new HashMap<>();
        if (params.has(key) && params.get(key).isJsonObject()) {
            for (Map.Entry<String, com.google.gson.JsonElement> entry : params.getAsJsonObject(key).entrySet()) {
                map.put(entry.getKey(), entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString()
                        : entry.getValue().toString());
            }
        }
        return map;
    }
}
