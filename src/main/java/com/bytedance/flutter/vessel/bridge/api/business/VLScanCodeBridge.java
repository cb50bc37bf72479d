/*
 * Opens the host's code scanner from the bridge and returns the scan result string through the
 * async callback. The request params are not used. An error is reported when no scan service is
 * registered.
 */
package com.bytedance.flutter.vessel.bridge.api.business;

import android.app.Activity;

import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.business.IHostScanCodeService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

public class VLScanCodeBridge extends BridgeModule {
    @SubMethod(isAsync = true)
    public void openScanCode(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<String> callBack) {
        IHostScanCodeService hostService = VesselServiceRegistry.getService(IHostScanCodeService.class);
        // Returning right after onError keeps the host from being called on this path.
        if (hostService == null) {
            callBack.onError(new VesselRuntimeException("The host does not implement the interface"));
            return;
        }
        // The scanner is launched from the Activity that owns the bridge view.
        Activity activity = BridgeHost.getHostActivity(context.getView());
        hostService.openScanCode(activity, callBack);
    }
}
