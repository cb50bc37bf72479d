/*
 * Exposes the host's user account service to the bridge. Two synchronous queries return a Single
 * built from the host's answer, and one asynchronous login hands control to the host with the
 * caller's callback. Each method first looks up the service and reports that it is not implemented
 * when the host has none: the queries through an error result, login through the callback.
 */
package com.bytedance.flutter.vessel.bridge.api.business;

import android.app.Activity;

import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.business.IHostUserService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.host.BridgeHost;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public class VLUserBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> getUserInfo(IBridgeContext context, String methodName, JsonObject params) {
        IHostUserService hostUserService = VesselServiceRegistry.getService(IHostUserService.class);
        if (hostUserService == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        // The host is queried before the Single is created, so this call runs on the calling
        // thread. The user info is converted to a map so it can be placed in the bridge result.
        return BridgeResult.createSingleSuccessBridgeResult(hostUserService.getUserInfo().object2Map());
    }

    @SubMethod
    public Single<IBridgeResult> isLogin(IBridgeContext context, String methodName, JsonObject params) {
        IHostUserService hostUserService = VesselServiceRegistry.getService(IHostUserService.class);
        if (hostUserService == null) {
            return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
        }
        // params reaches the host unchanged, and the boxed answer is wrapped without any
        // conversion.
        Boolean isLogin = hostUserService.isLogin(params);
        return BridgeResult.createSingleSuccessBridgeResult(isLogin);
    }

    @SubMethod(isAsync = true)
    public void login(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<String> callBack) {
        IHostUserService hostUserService = VesselServiceRegistry.getService(IHostUserService.class);
        if (hostUserService == null) {
            callBack.onError(new VesselRuntimeException("The host does not implement the interface"));
            return;
        }
        // Login needs the host Activity so the host can start its login UI. The result string
        // comes back through callBack.
        Activity activity = BridgeHost.getHostActivity(context.getView());
        hostUserService.login(activity, callBack);
    }
}
