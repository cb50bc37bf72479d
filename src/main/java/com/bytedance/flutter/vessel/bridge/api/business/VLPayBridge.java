/*
 * Forwards a payment request from the bridge to the host app's registered pay service. It passes
 * along the hosting Activity, the payment fields and the caller's callback, so the host reports
 * the outcome asynchronously.
 */
package com.bytedance.flutter.vessel.bridge.api.business;

import android.app.Activity;

import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.business.IHostPayService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class VLPayBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void pay(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<Map> callBack) {
        // When no host implementation is registered, the callback gets an error and the host is
        // never called.
        IHostPayService hostPayService = VesselServiceRegistry.getService(IHostPayService.class);
        if (hostPayService == null) {
            callBack.onError(new VesselRuntimeException("The host does not implement the interface"));
            return;
        }
        // If "payInfo" is present it must be a JSON object. "extra" is forwarded as a raw element,
        // so it can be any JSON type, or null when the key is absent.
        JsonObject payInfo = params.getAsJsonObject("payInfo");
        JsonElement extra = params.get("extra");
        // Resolved from the bridge view so the host can show its payment UI on top of that
        // Activity.
        Activity activity = BridgeHost.getHostActivity(context.getView());
        hostPayService.pay(activity, payInfo, extra, callBack);
    }
}
