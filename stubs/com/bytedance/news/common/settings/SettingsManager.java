// Stand-in for the settings SDK (outside code), written from the Flutter host's settings service: the app settings of
// the last fetch, kept in the SDK's local settings file, and the listeners told of each fetch (updateSettings).
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.model.SettingsData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SettingsManager {
    private static final String PREFERENCES = "__local_settings_data.sp";
    private static final String KEY_APP_SETTINGS = "key_local_app_settings_data";
    private static final List<DebugSettings> LISTENERS = new CopyOnWriteArrayList<>();

    private SettingsManager() {
    }

    public static void registerListener(DebugSettings listener, boolean callbackOnMainThread) {
        LISTENERS.add(listener);
    }

    public static LocalSettings getLocalSettings(Context context) {
        return new LocalSettings(context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE));
    }

    /** Keeps a fetch's app settings as the local ones and tells the listeners. */
    public static void updateSettings(Context context, SettingsData data) {
        if (data.getAppSettings() != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(KEY_APP_SETTINGS, data.getAppSettings().toString()).apply();
        }
        for (DebugSettings listener : LISTENERS) {
            listener.onSettingsUpdate(data);
        }
    }

    public static final class LocalSettings {
        private final SharedPreferences preferences;

        LocalSettings(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** The app settings of the last fetch; null before any. */
        public JSONObject getSettingsJson() {
            String settings = preferences.getString(KEY_APP_SETTINGS, null);
            try {
                return settings == null ? null : new JSONObject(settings);
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
