// Stand-in for the settings SDK (outside code), written from the classroom's settings: per settings class, the version its
// stored values were written for and whether it has moved to the one shared store.
package com.bytedance.news.common.settings.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsCache {
    private static SettingsCache instance;
    private final SharedPreferences preferences;

    private SettingsCache(Context context) {
        preferences = context.getSharedPreferences("__settings_meta", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsCache get(Context context) {
        if (instance == null) {
            instance = new SettingsCache(context);
        }
        return instance;
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Whether the settings of id were fetched since the class's values were last written. */
    public boolean hasValue(String key, String settingsId) {
        return preferences.getBoolean(key + "@" + settingsId, false);
    }

    public void markValue(String key, String settingsId, boolean value) {
        preferences.edit().putBoolean(key + "@" + settingsId, value).apply();
    }

    public boolean isMigrated(String key) {
        return preferences.getBoolean(key + "@migrated", false);
    }

    public void markMigrated(String key) {
        preferences.edit().putBoolean(key + "@migrated", true).apply();
    }
}
