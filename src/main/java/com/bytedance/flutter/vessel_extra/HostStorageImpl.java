/*
 * Every operation answers through its callback before returning: each edit is committed
 * synchronously and its result passed on. Values go in as a JsonElement's text and come out parsed
 * by Gson into plain Java objects.
 */
package com.bytedance.flutter.vessel_extra;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.flutter.vessel.host.api.IHostStorageService;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.Gson;

/**
 * The Flutter pages' key-value storage, kept as JSON text in the app's preferences and read back as
 * maps, lists, strings, numbers and booleans. Values are stored as given; no encryption mode is applied.
 */
public class HostStorageImpl implements IHostStorageService {
    /**
     * One Gson instance serves every call; Gson holds no per-call state, so sharing it across
     * threads is fine.
     */
    private static final Gson GSON = new Gson();

    private final SharedPreferences mPreferences;

    public HostStorageImpl(Context context) {
        mPreferences = context.getSharedPreferences("vessel_storage", Context.MODE_PRIVATE);
    }

    @Override
    public void setStorage(String key, JsonElement value, String encrypte, Calls.RCallBack<Boolean> callBack) {
        // A null value is stored as the text "null". getStorage parses that back to null, the same
        // result as a missing key.
        callBack.onResult(mPreferences.edit().putString(key, value == null ? "null" : value.toString()).commit());
    }

    @Override
    public void getStorage(String key, String decrypte, Calls.RCallBack<Object> callBack) {
        String json = mPreferences.getString(key, null);
        // Gson turns objects into maps, arrays into lists and every number into a Double, so a
        // stored 3 reads back as 3.0.
        callBack.onResult(json == null ? null : GSON.fromJson(json, Object.class));
    }

    @Override
    public void removeStorage(String key, Calls.RCallBack<Boolean> callBack) {
        // Removing a missing key still commits, so the callback gets true whenever the write
        // succeeds.
        callBack.onResult(mPreferences.edit().remove(key).commit());
    }

    @Override
    public void clearStorage(Calls.RCallBack<Boolean> callBack) {
        // Clears only the vessel_storage preferences file, not the app's other preferences.
        callBack.onResult(mPreferences.edit().clear().commit());
    }
}
