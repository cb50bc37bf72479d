/*
 * Reads host settings for bridge callers through IHostSettingsService. getAllSettings returns
 * whatever the service gives, wrapped as a JSON primitive. getSettings requires a "name" key and
 * passes it to the service with an optional isFreeze flag that defaults to false. It converts the
 * returned value to a JsonPrimitive only when that value is a String, Number or Boolean.
 */
package com.bytedance.flutter.vessel.bridge.api.settings;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostSettingsService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

/**
 * Get host Settings configuration.
 *
 */
public class VLSettingsBridge extends BridgeModule {

    @SubMethod
    public Single<IBridgeResult> getAllSettings(IBridgeContext iBridgeContext,
            String componentName, JsonObject jsonObject) {
        IHostSettingsService service = VesselServiceRegistry.getService(IHostSettingsService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("settings service is null");
        }

        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(service.getAllSettings()));
    }

    @SubMethod
    public Single<IBridgeResult> getSettings(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject) {
        // The key is validated before the service lookup, so a missing name is reported as
        // "settings key is null" even when no service is registered.
        final String key = BridgeJson.optString(jsonObject, "name", null);
        final boolean isFreeze = BridgeJson.optBoolean(jsonObject, "isFreeze", false);
        if (key == null) {
            //Error result.
            return BridgeResult.createSingleErrorBridgeResult("settings key is null");
        }
        IHostSettingsService service = VesselServiceRegistry.getService(IHostSettingsService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("settings service is null");
        }

        Object result = service.getSettings(jsonObject.get("name").getAsString(), isFreeze);
        // For example, an Integer 5 becomes the number primitive 5 and "on" becomes a string
        // primitive. A null result or any other type, such as a map, fails every instanceof test
        // and yields the error result.
        if (result instanceof String) {
            return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive((String) result));
        } else if (result instanceof Number) {
            return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive((Number) result));
        } else if (result instanceof Boolean) {
            return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive((Boolean) result));
        } else {
            return BridgeResult.createSingleErrorBridgeResult("UnSupported result type");
        }
    }
}
