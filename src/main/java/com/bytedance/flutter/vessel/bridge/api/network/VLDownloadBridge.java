/*
 * Cancels a host-managed task for a bridge caller. It looks up IHostTaskService in
 * VesselServiceRegistry and checks for an "id" parameter. It then passes the integer value of id
 * to cancelDownload and answers with a JSON null. It returns an error result instead when the
 * service or the id is missing.
 */
package com.bytedance.flutter.vessel.bridge.api.network;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.transbridge.BridgeMethod;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * Download
 *
 */
public class VLDownloadBridge extends BridgeMethod {
    @Override
    public Single<IBridgeResult> call(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject) {
        IHostTaskService service = VesselServiceRegistry.getService(IHostTaskService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("IHostTaskService can not find");
        }
        if (GsonUtils.isNull(jsonObject.get("id"))) {
            return BridgeResult.createSingleErrorBridgeResult("must have id param");
        }
        // getAsInt also accepts a numeric string such as "7", because Gson parses string
        // primitives as numbers.
        service.cancelDownload(jsonObject.get("id").getAsInt());
        return BridgeResult.createSingleSuccessBridgeResult(JsonNull.INSTANCE);
    }
}
