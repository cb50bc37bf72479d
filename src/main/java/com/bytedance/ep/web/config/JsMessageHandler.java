package com.bytedance.ep.web.config;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.GeolocationPermissions;

import com.bytedance.ep.web.bridge.BridgeMethodRegistry;
import com.bytedance.hybrid.jsbridge.core.IesJsBridge;
import com.bytedance.hybrid.jsbridge.core.JsMsg;
import com.bytedance.hybrid.jsbridge.core.JsMsgHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Answers a browser page's older bridge calls with the methods registered in BridgeMethodRegistry,
 * and its location prompts with the app's own location permission.
 */
public class JsMessageHandler implements JsMsgHandler {
    private final WeakReference<Activity> activityRef;
    private IesJsBridge jsBridge;

    public JsMessageHandler(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void setJsBridge(IesJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /** Methods any page may call; the registered ones run only for the safe hosts. */
    public List<String> getPublicMethods() {
        return new ArrayList<>();
    }

    @Override
    public boolean handleMsg(JsMsg msg, JSONObject result) throws Exception {
        Class<? extends BridgeMethod2> method = BridgeMethodRegistry.getInstance().get(msg.func);
        if (method == null) {
            return false;
        }
        method.newInstance().call(activityRef.get(), msg.params, result);
        return true;
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Activity activity = activityRef.get();
        boolean granted = activity != null
                && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        callback.invoke(origin, granted, false);
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onDestroy() {
        activityRef.clear();
        jsBridge = null;
    }
}
