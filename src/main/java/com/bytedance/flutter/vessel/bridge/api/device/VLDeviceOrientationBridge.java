/*
 * Sets the screen orientation of the Activity hosting the bridge view from a named mode in params,
 * mapping each name to an ActivityInfo constant. On success it returns a null result. An
 * unrecognized name falls to the default branch, changes nothing and still reports success. The
 * "auto" modes pick user-preference constants on API 18 and later, and sensor-based constants
 * below that.
 */
package com.bytedance.flutter.vessel.bridge.api.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.flutter.vessel.transbridge.BridgeMethod;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.Single;

public class VLDeviceOrientationBridge extends BridgeMethod {
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public Single<IBridgeResult> call(IBridgeContext context, String methodName, JsonObject params) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // params must contain "orientation". If the key is missing, get returns null and
        // getAsString throws, so the call fails before any result is built.
        String orientation = params.get("orientation").getAsString();
        // The Activity is reached through the parent of the bridge view. The view must therefore
        // already be attached to a parent whose context is an Activity.
        Context mContext = ((View) context.getView().getParent()).getContext();
        if (!(mContext instanceof Activity)) {
            return BridgeResult.createSingleErrorBridgeResult("Context is not an Activity");
        }
        Activity mainActivity = (Activity) mContext;
        if (TextUtils.isEmpty(orientation) || mainActivity == null) {
            return BridgeResult.createSingleErrorBridgeResult("invalid param: orientation is empty or main activity is released");
        }

        // Example: "landscapeAuto" on API 28 selects USER_LANDSCAPE, which follows the sensor
        // between landscape directions while respecting the user's rotation lock. On API 17 it
        // selects SENSOR_LANDSCAPE.
        switch (orientation) {
            case "portrait":
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "landscape":
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "auto":
                // The FULL_USER and USER_* constants were added in API 18, which is why older
                // releases fall back to the sensor constants.
                if (sdkVersion >= 18) {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                } else {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                }
                break;
            case "landscapeAuto":
                if (sdkVersion >= 18) {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                } else {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
                break;
            case "portraitAuto":
                if (sdkVersion >= 18) {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                } else {
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
                break;
            case "reversePortrait":
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case "reverseLandscape":
                mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                break;

        }

        return BridgeResult.createSingleSuccessBridgeResult(JsonNull.INSTANCE);
    }
}
