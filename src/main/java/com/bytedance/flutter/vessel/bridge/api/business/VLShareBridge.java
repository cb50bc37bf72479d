/*
 * Shows the host's share panel for the bridge caller. The whole params object is passed through
 * unchanged, so the host decides which share fields it reads.
 */
package com.bytedance.flutter.vessel.bridge.api.business;

import android.app.Activity;

import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.business.IHostShareService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

public class VLShareBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void showSharePanel(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<String> callBack) {
        IHostShareService shareService = VesselServiceRegistry.getService(IHostShareService.class);
        // Without a registered share service, the request fails through the callback instead of
        // throwing.
        if (shareService == null) {
            callBack.onError(new VesselRuntimeException("The host does not implement the interface"));
            return;
        }
        // The panel is presented over the Activity that owns the bridge view.
        Activity activity = BridgeHost.getHostActivity(context.getView());
        shareService.showSharePanel(activity, params, callBack);
    }
}
