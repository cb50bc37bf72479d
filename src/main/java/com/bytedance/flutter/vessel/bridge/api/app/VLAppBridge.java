/*
 * Serves app-level bridge calls from Flutter: each @SubMethod answers one method of this module,
 * reading its arguments from the JsonObject params. The synchronous methods return a Single
 * carrying a success or error result, and any exception thrown inside their try blocks becomes an
 * error carrying its message. invokeNative is asynchronous and answers through its callback.
 * Host-specific work is delegated to services looked up in VesselServiceRegistry, and a missing
 * service yields an error instead of an exception.
 */
package com.bytedance.flutter.vessel.bridge.api.app;

import android.text.TextUtils;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostInvokeService;
import com.bytedance.flutter.vessel.host.api.IHostRouteService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.flutter.vessel.utils.Utils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

/**
 * 应用标准信息
 */
public class VLAppBridge extends BridgeModule {

    /**
     * Serialises the common app info through Gson into a JsonObject so that a debugMode flag can
     * be added. A failure at any step becomes an error result.
     */
    @SubMethod
    public Single<IBridgeResult> getAppInfo(IBridgeContext context, String methodName, JsonObject params) {
        try {
            Object commonInfo = VesselEnvironment.getCommonAppInfo();
            JsonElement jsonElement = GsonUtils.toJsonElement(commonInfo);
            JsonObject jsonObject = GsonUtils.fromJson(jsonElement, JsonObject.class);
            //加入专属信息
            jsonObject.addProperty("debugMode", VesselEnvironment.isApkDebuggable());
            return BridgeResult.createSingleSuccessBridgeResult(jsonObject);
        } catch (Throwable throwable) {
            return BridgeResult.createSingleErrorBridgeResult(throwable.getMessage());
        }
    }

    @SubMethod
    public Single<IBridgeResult> checkAppInstalled(IBridgeContext context, String methodName, JsonObject params) {
        try {
            // A missing pkgName makes getAsString throw, and the catch turns that into an error
            // result with the exception's message. An empty string gets the fixed "Parameter
            // abnormal" error.
            JsonElement pkgElement = params.get("pkgName");
            String pkgName = pkgElement.getAsString();
            if (TextUtils.isEmpty(pkgName)) {
                return BridgeResult.createSingleErrorBridgeResult("Parameter abnormal");
            }
            boolean isInstalled = Utils.isAppInstalled(VesselManager.getInstance().getContext(), pkgName);
            JsonObject jsonObject = new JsonObject();
            // Success returns {"installed": true|false}, checked against the context from
            // VesselManager.
            jsonObject.addProperty("installed", isInstalled);
            return BridgeResult.createSingleSuccessBridgeResult(jsonObject);
        } catch (Throwable throwable) {
            return BridgeResult.createSingleErrorBridgeResult(throwable.getMessage());
        }
    }

    /**
     * The host returns nothing, so once it is invoked the callback gets an empty result.
     */
    @SubMethod(isAsync = true)
    public void invokeNative(IBridgeContext context, String methodName, JsonObject params, Calls.RCallBack<String> callback) {
        // params must contain "methodName". If "args" is absent, JsonObject.get returns null and
        // null is passed to the host.
        String realMethodName = params.get("methodName").getAsString();
        JsonElement realParams = params.get("args");
        IHostInvokeService hostInvokeService = VesselServiceRegistry.getService(IHostInvokeService.class);
        if (hostInvokeService == null) {
            callback.onError(new VesselRuntimeException("The host does not implement the interface"));
            return;
        }
        hostInvokeService.invokeNative(realMethodName, realParams);
        // The result is sent right after invokeNative returns, so it signals only that the call
        // was made.
        callback.onResult("");
    }

    @SubMethod
    public Single<IBridgeResult> openApp(IBridgeContext context, String methodName,
                                         JsonObject params) {
        try {
            JsonElement schemaElement = params.get("schema");
            // Either "schema" or "pkgName" may be absent; only one needs a value.
            String schema = schemaElement == null ? null : schemaElement.getAsString();
            JsonElement pkgNameElement = params.get("pkgName");
            String pkgName = pkgNameElement == null ? null : pkgNameElement.getAsString();

            // Example: {"pkgName": "p"} has no schema, so "p" is handed to handleSchema as the
            // schema. When both are present, schema wins.
            if (TextUtils.isEmpty(schema) && TextUtils.isEmpty(pkgName)) {
                return BridgeResult.createSingleErrorBridgeResult("Parameter abnormal");
            }
            IHostRouteService hostRouteService = VesselServiceRegistry.getService(IHostRouteService.class);
            if (hostRouteService == null) {
                return BridgeResult.createSingleErrorBridgeResult("The host does not implement the interface");
            }
            String realSchema = schema;
            if (TextUtils.isEmpty(schema)) {
                realSchema = pkgName;
            }

            // The boolean from handleSchema is returned as {"result": ...}; the third argument is
            // passed as null.
            boolean result = hostRouteService.handleSchema(VesselManager.getInstance().getContext(), realSchema, null);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("result", result);
            return BridgeResult.createSingleSuccessBridgeResult(jsonObject);
        } catch (Throwable throwable) {
            return BridgeResult.createSingleErrorBridgeResult(throwable.getMessage());
        }
    }
}
