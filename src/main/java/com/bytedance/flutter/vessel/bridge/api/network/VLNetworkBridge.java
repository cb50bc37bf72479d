/*
 * Exposes four network operations to bridge callers, and each one delegates to the host's
 * IHostNetworkService from VesselServiceRegistry. Before delegating, each checks that the service
 * exists and that the request carries a "url". doDownloadFile and doUploadFile are synchronous
 * sub-methods that wrap the host's return value in a JsonPrimitive. doRequest and postMultiPart
 * are asynchronous, hand their callback to the host and report early failures through
 * rCallBack.onError instead of returning a result. The whole JSON request, not just the url, goes
 * to the host together with the context's view.
 */
package com.bytedance.flutter.vessel.bridge.api.network;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.network.IHostNetworkService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

import java.util.Map;

/**
 * Network.
 *
 */
public class VLNetworkBridge extends BridgeModule {

    @SubMethod
    public Single<IBridgeResult> doDownloadFile(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject) {
        IHostNetworkService service = VesselServiceRegistry.getService(IHostNetworkService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        if (GsonUtils.isNull(jsonObject.get("url"))) {
            return BridgeResult.createSingleErrorBridgeResult("invalid download params in [url]");
        }
        // The full jsonObject is forwarded, so the host reads any other download options from it,
        // and whatever the host returns becomes the primitive payload.
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(service.doDownloadFile(iBridgeContext.getView(), jsonObject)));
    }

    /**
     * With isAsync set, nothing is returned; the caller gets a result only when the early checks
     * below or the host invoke rCallBack.
     */
    @SubMethod(isAsync = true)
    public void doRequest(IBridgeContext iBridgeContext, String methodName, JsonObject jsonObject,
            Calls.RCallBack<Map> rCallBack) {
        IHostNetworkService service = VesselServiceRegistry.getService(IHostNetworkService.class);
        if (null == service) {
            rCallBack.onError(new IllegalStateException("IHostNetworkService can not found"));
            return;
        }
        if (GsonUtils.isNull(jsonObject.get("url"))) {
            rCallBack.onError(new IllegalArgumentException("url is null"));
            return;
        }
        // Completion is left to the host, which receives rCallBack unchanged.
        service.request(iBridgeContext.getView(), jsonObject, rCallBack);
    }

    @SubMethod
    public Single<IBridgeResult> doUploadFile(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject) {
        IHostNetworkService service = VesselServiceRegistry.getService(IHostNetworkService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        if (GsonUtils.isNull(jsonObject.get("url"))) {
            return BridgeResult.createSingleErrorBridgeResult("invalid upload params in [url]");
        }
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(service.doUploadFile(iBridgeContext.getView(), jsonObject)));
    }

    @SubMethod(isAsync = true)
    public void postMultiPart(IBridgeContext iBridgeContext, String methodName,
            JsonObject jsonObject,
            Calls.RCallBack<Map> rCallBack) {
        IHostNetworkService service = VesselServiceRegistry.getService(IHostNetworkService.class);
        if (null == service) {
            rCallBack.onError(new IllegalStateException("IHostNetworkService can not found"));
            return;
        }

        // Same url check as doRequest: a missing service is reported as IllegalStateException and
        // a missing url as IllegalArgumentException.
        if (GsonUtils.isNull(jsonObject.get("url"))) {
            rCallBack.onError(new IllegalArgumentException("url is null"));
            return;
        }
        service.postMultiPart(iBridgeContext.getView(), jsonObject, rCallBack);
    }
}
