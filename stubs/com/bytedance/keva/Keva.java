// Stand-in for the Keva key-value store SDK (outside code), written from its callers: each repo is a SharedPreferences file.
package com.bytedance.keva;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named key-value repo. Its file opens on first use, so a repo may be made before
 * KevaBuilder has its context; using it before then throws IllegalStateException.
 */
public final class Keva {
    private static final Map<String, Keva> REPOS = new HashMap<>();

    private final String name;
    private final Map<OnChangeListener, SharedPreferences.OnSharedPreferenceChangeListener> listeners = new HashMap<>();

    /** Told of each key whose value changes in a repo. */
    public interface OnChangeListener {
        void onValueChanged(Keva repo, String key);
    }

    private Keva(String name) {
        this.name = name;
    }

    /** The mode is kept for the callers; every repo is private to the app. */
    public static Keva getRepo(String name, int mode) {
        synchronized (REPOS) {
            Keva repo = REPOS.get(name);
            if (repo == null) {
                repo = new Keva(name);
                REPOS.put(name, repo);
            }
            return repo;
        }
    }

    /** The repo's file in the context KevaBuilder holds now (a new Application hands over a new one). */
    private synchronized SharedPreferences preferences() {
        Context context = KevaBuilder.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("KevaBuilder has no context yet; repo " + name);
        }
        return context.getSharedPreferences("keva_" + name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences().getFloat(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        SharedPreferences prefs = preferences();
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public byte[] getBytes(String key, byte[] defaultValue) {
        String encoded = preferences().getString(key, null);
        return encoded == null ? defaultValue : Base64.decode(encoded, Base64.NO_WRAP);
    }

    public byte[] getBytesJustDisk(String key, byte[] defaultValue) {
        return getBytes(key, defaultValue);
    }

    public String[] getStringArray(String key, String[] defaultValue) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(json);
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.isNull(i) ? null : array.getString(i);
            }
            return values;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public String[] getStringArrayJustDisk(String key, String[] defaultValue) {
        return getStringArray(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> values = preferences().getStringSet(key, null);
        return values == null ? defaultValue : new HashSet<>(values);
    }

    public Set<String> getStringSetJustDisk(String key, Set<String> defaultValue) {
        return getStringSet(key, defaultValue);
    }

    public void storeInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void storeLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public void storeFloat(String key, float value) {
        preferences().edit().putFloat(key, value).apply();
    }

    public void storeDouble(String key, double value) {
        preferences().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void storeBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public void storeString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** A null value removes the key. */
    public void storeBytes(String key, byte[] value) {
        storeString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public void storeBytesJustDisk(String key, byte[] value) {
        storeBytes(key, value);
    }

    /** A null value removes the key. */
    public void storeStringArray(String key, String[] value) {
        if (value == null) {
            storeString(key, null);
            return;
        }
        JSONArray array = new JSONArray();
        for (String item : value) {
            array.put(item == null ? org.json.JSONObject.NULL : item);
        }
        storeString(key, array.toString());
    }

    public void storeStringArrayJustDisk(String key, String[] value) {
        storeStringArray(key, value);
    }

    public void storeStringSet(String key, Set<String> value) {
        preferences().edit().putStringSet(key, value == null ? null : new HashSet<>(value)).apply();
    }

    public void storeStringSetJustDisk(String key, Set<String> value) {
        storeStringSet(key, value);
    }

    public void clear() {
        preferences().edit().clear().apply();
    }

    public void registerChangeListener(final OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper = (prefs, key) -> listener.onValueChanged(this, key);
        synchronized (listeners) {
            listeners.put(listener, wrapper);
        }
        preferences().registerOnSharedPreferenceChangeListener(wrapper);
    }

    public void unRegisterChangeListener(OnChangeListener listener) {
        SharedPreferences.OnSharedPreferenceChangeListener wrapper;
        synchronized (listeners) {
            wrapper = listeners.remove(listener);
        }
        if (wrapper != null) {
            preferences().unregisterOnSharedPreferenceChangeListener(wrapper);
        }
    }
}
