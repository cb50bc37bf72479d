package com.bytedance.flutter.vessel.bridge.api.log;

import com.bytedance.flutter.vessel.host.api.IHostAlogService;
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
 * Writes the Flutter side's log lines ("tag", "log") to the host's log at the level named by the
 * sub method.
 */
public class VLALogBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> info(IBridgeContext context, String name, JsonObject params) {
        return log("info", params);
    }

    @SubMethod
    public Single<IBridgeResult> debug(IBridgeContext context, String name, JsonObject params) {
        return log("debug", params);
    }

    @SubMethod
    public Single<IBridgeResult> warn(IBridgeContext context, String name, JsonObject params) {
        return log("warn", params);
    }

    @SubMethod
    public Single<IBridgeResult> error(IBridgeContext context, String name, JsonObject params) {
        return log("error", params);
    }

    @SubMethod
    public Single<IBridgeResult> verbose(IBridgeContext context, String name, JsonObject params) {
        return log("verbose", params);
    }

    private Single<IBridgeResult> log(String level, JsonObject params) {
        IHostAlogService service = VesselServiceRegistry.getService(IHostAlogService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("alog service is null");
        }
        String tag = BridgeJson.optString(params, "tag", "flutter");
        String log = BridgeJson.optString(params, "log", null);
        if (log == null) {
            return BridgeResult.createSingleErrorBridgeResult("log is null");
        }
        if ("info".equals(level)) {
            service.info(tag, log);
        } else if ("debug".equals(level)) {
            service.debug(tag, log);
        } else if ("warn".equals(level)) {
            service.warn(tag, log);
        } else if ("error".equals(level)) {
            service.error(tag, log);
        } else {
            service.verbose(tag, log);
        }
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }
}
