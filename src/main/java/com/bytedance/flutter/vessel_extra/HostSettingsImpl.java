/*
 * Exposes the host's locally stored settings to the Flutter side and forwards settings updates to
 * the event center. On API 16 and above, the constructor registers one listener per instance. Each
 * update converts the app settings, or an empty object when there are none, to a Gson object and
 * pushes it. Reads fetch the local settings JSON afresh on each call.
 */
package com.bytedance.flutter.vessel_extra;

import android.os.Build;

import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.bridge.event.VesselEventCenter;
import com.bytedance.flutter.vessel.host.api.IHostSettingsService;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.DebugSettings;
import com.bytedance.news.common.settings.model.SettingsData;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class HostSettingsImpl implements IHostSettingsService {

    public HostSettingsImpl() {
        // Below JELLY_BEAN no listener is registered, so updates are not forwarded; the getters do
        // not depend on this and still read settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        SettingsManager.registerListener(new DebugSettings() {
            @Override
            public void onSettingsUpdate(SettingsData settingsData) {
                if (settingsData != null) {
                    JsonObject currentSettings = (JsonObject) GsonUtils.toJsonElement(settingsData.getAppSettings() == null ? new JSONObject() : settingsData.getAppSettings());
                    VesselEventCenter.onSettingsUpdated(currentSettings);
                }
            }
        }, false);
    }

    @Override
    public String getAllSettings() {
        JSONObject settings = SettingsManager.getLocalSettings(VesselManager.getInstance().getContext()).getSettingsJson();
        // An absent settings object is reported as the string "{}".
        return settings != null ? settings.toString() : "{}";
    }

    @Override
    public Object getSettings(String key, boolean frequently) {
        JSONObject data = SettingsManager.getLocalSettings(VesselManager.getInstance().getContext()).getSettingsJson();
        if (data == null || key == null) {
            return null;
        } else {
            // Nested objects are returned as their JSON text and other values as they are; an
            // unknown key returns the whole settings object instead of null.
            Object item = data.opt(key);
            if (item != null) {
                if (item instanceof JSONObject) {
                    return ((JSONObject) item).toString();
                } else {
                    return data.opt(key);
                }
            } else {
                return data;
            }
        }
    }
}
