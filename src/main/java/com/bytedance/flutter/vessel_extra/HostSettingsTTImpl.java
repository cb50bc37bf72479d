/*
 * A settings bridge like HostSettingsImpl that also adds the app channel, under
 * app_channel_for_flutter, to what it hands out. On each update from the settings manager, the
 * channel is put into the app settings object, which is then converted and pushed to the event
 * center, and the channel key is removed again. getAllSettings reads the raw stored settings text
 * from shared preferences and adds the channel. getSettings reads the manager's local settings
 * JSON without adding the channel.
 */
package com.bytedance.flutter.vessel_extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.bridge.event.VesselEventCenter;
import com.bytedance.flutter.vessel.host.api.IHostSettingsService;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.DebugSettings;
import com.bytedance.news.common.settings.model.SettingsData;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class HostSettingsTTImpl implements IHostSettingsService {

    private static final String KEY_APP_CHANNEL = "app_channel_for_flutter";
    private static final String KEY_LOCAL_APP_SETTINGS_DATA = "key_local_app_settings_data";
    public HostSettingsTTImpl() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return;
        }
        SettingsManager.registerListener(new DebugSettings() {
            @Override
            public void onSettingsUpdate(SettingsData settingsData) {
                if (settingsData != null) {
                    // The object from getAppSettings is changed in place, so the channel is added
                    // to and removed from that same instance.
                    JSONObject result = settingsData.getAppSettings() == null? new JSONObject() : settingsData.getAppSettings();
                    try {
                        result.put(KEY_APP_CHANNEL, VesselEnvironment.getCommonAppValue("channel"));
                        JsonObject currentSettings = (JsonObject) GsonUtils.toJsonElement(result);
                        VesselEventCenter.onSettingsUpdated(currentSettings);
                        // Removal runs only after a successful push; if put or the conversion
                        // throws, the stack trace is printed and the channel key can stay in the
                        // object.
                        result.remove(KEY_APP_CHANNEL);// remove the channel
                    } catch (Throwable tr) {
                        tr.printStackTrace();
                    }

                }
            }
        }, false);
    }

    @Override
    public String getAllSettings() {
        Context context = VesselManager.getInstance().getContext();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sp = context.getSharedPreferences("__local_settings_data.sp", 0);
        String settings = sp.getString(KEY_LOCAL_APP_SETTINGS_DATA, "");
        // When the stored text does not parse as a JSON object, the exception is ignored and the
        // text is returned unchanged, without the channel.
        try {
            JSONObject settingsJson = new JSONObject(settings);
            // add channel
            settingsJson.put(KEY_APP_CHANNEL, VesselEnvironment.getCommonAppValue("channel"));
            settings = settingsJson.toString();
        } catch (JSONException e) {

        }

        return settings;
    }

    @Override
    public Object getSettings(String key, boolean frequently) {
        JSONObject data = SettingsManager.getLocalSettings(VesselManager.getInstance().getContext()).getSettingsJson();
        if (data == null || key == null) {
            return null;
        } else {
            // Same lookup rules as HostSettingsImpl.getSettings: objects come back as JSON text,
            // other values as they are, and an unknown key yields the whole settings object.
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
