/*
 * Serves one setting, stored under the key "tt_log_v3_double_send_enabled", as a LogV1V3Config.
 * The getter fills mCachedSettings on first use. It takes the value from mStorage when that
 * storage's l() returns true, and from the default provider otherwise. updateSettings replaces the
 * cached entry from incoming settings JSON and saves the token. Before either static call to the
 * default provider or the converter, InstanceCache.obtain runs with mInstanceCreator, and its
 * result is not used.
 */
package com.ss.android.article.base.app;

import bolts.d;

import com.bytedance.news.common.settings.internal.SettingsVersionStore;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class LogV1V3Settings$$Impl implements LogV1V3Settings {
    private static final Gson GSON = new Gson();

    /**
     * Compared with the version the store holds for this class's key; a mismatch makes
     * updateSettings record it and reload settings data from the repository.
     */
    private static final int VERSION = 767477488;

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * The getter fills this cache lazily and updateSettings replaces it, so a value once cached is
     * served until updateSettings changes it.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final com.bytedance.news.common.settings.internal.InstanceCreator mInstanceCreator = new LogV1V3InstanceCreator(this);
    private d.a_2 mStorage;
    private com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;

    public LogV1V3Settings$$Impl(d.a_2 storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedManager.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext());
    }

    @Override
    public com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config getLogV1V3Settings() {
        // The key is marked exposed on every call, including calls answered from the cache.
        mExposedManager.markExposed("tt_log_v3_double_send_enabled");
        if (mCachedSettings.containsKey("tt_log_v3_double_send_enabled")) {
            com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config localValue = (com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config) mCachedSettings.get("tt_log_v3_double_send_enabled");
            if (localValue == null) {
                com.bytedance.news.common.settings.internal.InstanceCache.obtain(LogV1V3DefaultValueProvider.class, mInstanceCreator);
                return LogV1V3DefaultValueProvider.create();
            }
            return localValue;
        }
        com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config value;
        // Storage is read only when it exists and its l() returns true; its h() string goes
        // through the converter.
        if (mStorage != null && mStorage.l()) {
            String rawValue = mStorage.h();
            com.bytedance.news.common.settings.internal.InstanceCache.obtain(LogV1V3Converter.class, mInstanceCreator);
            value = LogV1V3Converter.convert(rawValue);
        } else {
            com.bytedance.news.common.settings.internal.InstanceCache.obtain(LogV1V3DefaultValueProvider.class, mInstanceCreator);
            value = LogV1V3DefaultValueProvider.create();
        }
        // The first result, from storage or the default provider, is kept so later calls skip
        // storage.
        mCachedSettings.put("tt_log_v3_double_send_enabled", value);
        return value;
    }

    @Override
    public void updateSettings(com.bytedance.common.model.SettingsData rawSettings) {
        String key = "EventConfig_Settings_com.ss.android.article.base.app.LogV1V3Settings";
        SettingsVersionStore store = SettingsVersionStore.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext());
        // With no data passed in, the repository is read only on a version change or when the
        // store says this key needs an update; otherwise the method returns at the next check.
        if (rawSettings == null) {
            if (VERSION != store.getVersion(key)) {
                store.setVersion(key, VERSION);
                rawSettings = com.bytedance.news.common.settings.internal.SettingsRepository.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext()).getSettingsData("");
            } else if (store.needsUpdate(key, "")) {
                rawSettings = com.bytedance.news.common.settings.internal.SettingsRepository.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext()).getSettingsData("");
            }
        }
        // Without data or storage nothing is applied and no token is saved.
        if (rawSettings == null || mStorage == null) {
            return;
        }
        JSONObject json = rawSettings.getSettingsJson();
        if (json != null && json.has("tt_log_v3_double_send_enabled")) {
            com.bytedance.news.common.settings.internal.InstanceCache.obtain(LogV1V3Converter.class, mInstanceCreator);
            com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config newValue = LogV1V3Converter.convert(json.optString("tt_log_v3_double_send_enabled"));
            // The new value replaces the cached entry; when it does not convert, the next getter
            // call re-reads storage.
            this.mCachedSettings.remove("tt_log_v3_double_send_enabled");
            // ConcurrentHashMap rejects null values, so only a converted result is stored.
            if (newValue != null) {
                this.mCachedSettings.put("tt_log_v3_double_send_enabled", newValue);
            }
        }
        // The token is saved whenever data was applied, whether or not the JSON held the key.
        store.saveToken(key, rawSettings.getToken());
    }
}
