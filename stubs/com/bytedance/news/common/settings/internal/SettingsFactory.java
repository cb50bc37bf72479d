// Stand-in for the settings SDK (outside code), written from the classroom's settings: the last values fetched for each
// settings id, kept so that a settings class created later can read them.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.model.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsFactory {
    private static SettingsFactory instance;
    private final SharedPreferences preferences;

    private SettingsFactory(Context context) {
        preferences = context.getSharedPreferences("__settings_data", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsFactory get(Context context) {
        if (instance == null) {
            instance = new SettingsFactory(context);
        }
        return instance;
    }

    public SettingsData load(String settingsId) {
        String json = preferences.getString(settingsId, null);
        if (json == null) {
            return null;
        }
        try {
            return new SettingsData(new JSONObject(json), null);
        } catch (JSONException e) {
            return null;
        }
    }

    public void save(String settingsId, SettingsData data) {
        if (data.getAppSettings() != null) {
            preferences.edit().putString(settingsId, data.getAppSettings().toString()).apply();
        }
    }
}
