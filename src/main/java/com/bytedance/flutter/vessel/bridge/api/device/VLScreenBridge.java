/*
 * Reads and toggles the keep-screen-on flag on the window of the Activity that hosts the bridge
 * view. Both methods find that Activity through the view's parent and return an error result when
 * the context is not an Activity. The query returns the flag as a boolean primitive, and the
 * setter returns a null success result.
 */
package com.bytedance.flutter.vessel.bridge.api.device;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.reactivex.Single;

public class VLScreenBridge extends BridgeModule {

    /**
     * Tests only the FLAG_KEEP_SCREEN_ON bit in the window's current layout flags, so other flags
     * set alongside it do not affect the answer.
     */
    private boolean isEnabled(Activity context) {
        int flag = context.getWindow().getAttributes().flags;
        return (flag & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @SubMethod
    public Single<IBridgeResult> isKeepScreenOn(IBridgeContext context, String methodName, JsonObject params) {
        Context mContext = ((View) context.getView().getParent()).getContext();
        if (!(mContext instanceof Activity)) {
            return BridgeResult.createSingleErrorBridgeResult("Context is not an Activity");
        }
        Activity mainActivity = (Activity) mContext;
        if (mainActivity == null) {
            return BridgeResult.createSingleErrorBridgeResult("main activity is released");
        }
        boolean isKeepScreenOn = isEnabled(mainActivity);
        return BridgeResult.createSingleSuccessBridgeResult(new JsonPrimitive(isKeepScreenOn));
    }

    @SubMethod
    public Single<IBridgeResult> setKeepScreenOn(IBridgeContext context, String methodName, JsonObject params) {
        Context mContext = ((View) context.getView().getParent()).getContext();
        if (!(mContext instanceof Activity)) {
            return BridgeResult.createSingleErrorBridgeResult("Context is not an Activity");
        }
        Activity mainActivity = (Activity) mContext;
        // params must hold a boolean "enable". A missing key makes get return null, so the call
        // throws before any change is made to the window.
        boolean enable = params.get("enable").getAsBoolean();
        if (mainActivity == null) {
            return BridgeResult.createSingleErrorBridgeResult("main activity is released");
        }
        // Reading the current state first means the window is changed only when the requested
        // state differs. For example, enable=true while the flag is already set does nothing and
        // still reports success.
        boolean oldStatus = isEnabled(mainActivity);
        if (enable) {
            if (!oldStatus) {
                mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (oldStatus) {
                mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        return BridgeResult.createSingleSuccessBridgeResult(JsonNull.INSTANCE);
    }
}
