/*
 * Builds one JSON object describing the device and its screen: brand, model, pixel ratio, screen
 * size, Wi-Fi state, OS, status bar height and CPU architecture. It returns that object as a
 * successful Single and has no error path.
 */
package com.bytedance.flutter.vessel.bridge.api.device;

import android.content.Context;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public class VLDeviceBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> getSystemInfo(IBridgeContext context, String methodName, JsonObject params) {
        JsonObject finalJson = new JsonObject();
        Context mContext = VesselManager.getInstance().getContext();
        finalJson.addProperty("brand", DeviceUtils.getManufacturer());
        finalJson.addProperty("model", DeviceUtils.getModel());
        // The pixel ratio is found by converting 16 dp to pixels and dividing back by 16. For
        // example, where 16 dp maps to 48 px, the result is 48 / 16 = 3.0.
        finalJson.addProperty("devicePixelRatio", DeviceUtils.dp2px(16f) / 16f);
        finalJson.addProperty("screenWidth", DeviceUtils.getScreenWidth(mContext));
        finalJson.addProperty("screenHeight", DeviceUtils.getScreenHeight(mContext));

        finalJson.addProperty("wifiEnabled", DeviceUtils.getWifiEnabled(mContext));
        finalJson.addProperty("platform", "android");
        // The version name and version code are joined with no separator between them.
        finalJson.addProperty("system", DeviceUtils.getSDKVersionName() + DeviceUtils.getSDKVersionCode());

        finalJson.addProperty("statusBarHeight", DeviceUtils.getStatusBarHeight());

        String arch = DeviceUtils.getArchitect();
        finalJson.addProperty("architecture", arch);

        return BridgeResult.createSingleSuccessBridgeResult(finalJson);
    }
}
