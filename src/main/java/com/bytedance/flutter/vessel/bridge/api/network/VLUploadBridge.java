/*
 * Cancels a host-managed upload task for a bridge caller. The "id" parameter is read as an int and
 * passed to IHostTaskService.cancelUpload, and a JSON null is returned once that call returns. It
 * extends BridgeMethods.PublicMethod rather than BridgeMethod.
 */
package com.bytedance.flutter.vessel.bridge.api.network;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.models.BridgeMethods;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Upload.
 *
 */
public class VLUploadBridge extends BridgeMethods.PublicMethod {
    @Override
    public Single<IBridgeResult> call(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject) {
        IHostTaskService service = VesselServiceRegistry.getService(IHostTaskService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("IHostTaskService can not find");
        }
        // The service check runs first, so a missing service is reported even when id is also
        // absent.
        if (GsonUtils.isNull(jsonObject.get("id"))) {
            return BridgeResult.createSingleErrorBridgeResult("must have id param");
        }
        service.cancelUpload(jsonObject.get("id").getAsInt());
        return BridgeResult.createSingleSuccessBridgeResult(JsonNull.INSTANCE);
    }
}
