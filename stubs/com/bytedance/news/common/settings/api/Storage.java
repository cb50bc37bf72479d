// Stand-in for the settings SDK (outside code), written from the classroom's settings: where a settings interface's raw
// values are kept (shared preferences named by the interface's storage key).
package com.bytedance.news.common.settings.api;

import android.content.Context;
import android.content.SharedPreferences;

public final class Storage {
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public Storage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public synchronized void putString(String key, String value) {
        edit().putString(key, value);
    }

    public synchronized void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public synchronized void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public synchronized void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
