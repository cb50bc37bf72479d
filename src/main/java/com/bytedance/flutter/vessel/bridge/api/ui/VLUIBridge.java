/*
 * Answers each UI call from the Flutter side synchronously. It looks up IHostUIService in
 * VesselServiceRegistry and hands it an Android Context chosen by context(), along with the call's
 * params. It then returns an empty success object at once, or an error result when the service or
 * a required field is missing. The success only says the host was asked, not that anything was
 * shown.
 */
package com.bytedance.flutter.vessel.bridge.api.ui;

import android.content.Context;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.host.api.IHostUIService;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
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
 * Toasts ("content", "duration") and loading indicators that the host shows for the Flutter page.
 */
public class VLUIBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> showToast(IBridgeContext context, String name, JsonObject params) {
        IHostUIService service = VesselServiceRegistry.getService(IHostUIService.class);
        String content = BridgeJson.optString(params, "content", null);
        // One check covers both failures, and the message names the service first, so with both
        // missing the answer is "ui service is null".
        if (service == null || content == null) {
            return BridgeResult.createSingleErrorBridgeResult(service == null ? "ui service is null" : "content is null");
        }
        // A missing "duration" becomes 0, and the whole params object goes along so the host can
        // read other fields from it.
        service.showToast(context(context), content, BridgeJson.optInt(params, "duration", 0), params);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    @SubMethod
    public Single<IBridgeResult> hideToast(IBridgeContext context, String name, JsonObject params) {
        IHostUIService service = VesselServiceRegistry.getService(IHostUIService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("ui service is null");
        }
        service.hideToast(context(context), params);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    @SubMethod
    public Single<IBridgeResult> showLoading(IBridgeContext context, String name, JsonObject params) {
        IHostUIService service = VesselServiceRegistry.getService(IHostUIService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("ui service is null");
        }
        service.showLoading(context(context), params);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    @SubMethod
    public Single<IBridgeResult> hideLoading(IBridgeContext context, String name, JsonObject params) {
        IHostUIService service = VesselServiceRegistry.getService(IHostUIService.class);
        if (service == null) {
            return BridgeResult.createSingleErrorBridgeResult("ui service is null");
        }
        service.hideLoading(context(context), params);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonObject());
    }

    /** The page's activity, or the application for a call with no page. */
    private static Context context(IBridgeContext context) {
        // getView throws IllegalArgumentException when there is no view, and getHostActivity may
        // give null; both cases fall through to the manager's context below.
        try {
            Context activity = BridgeHost.getHostActivity(context.getView());
            if (activity != null) {
                return activity;
            }
        } catch (IllegalArgumentException e) {
            // a global call has no view
        }
        // Every call with no activity gets this same Context, so the host's UI methods must work
        // with a non-activity Context as well.
        return VesselManager.getInstance().getContext();
    }
}
