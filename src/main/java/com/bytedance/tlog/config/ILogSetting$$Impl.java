/*
 * Serves two tlog settings, each parsed from a string into a LogConfig or LogCheckConfig object
 * and kept in mCachedSettings under its settings key. The getters check the cache first. On a miss
 * they parse the string from mStorage.h(), but only when mStorage is set and its l() returns true.
 * updateSettings replaces or evicts the same cache entries from an incoming or reloaded
 * SettingsData, then records that data's version in SettingsCache. Because both paths share
 * mCachedSettings, a value pushed by updateSettings is what later getter calls return until the
 * next update changes it.
 */
package com.bytedance.tlog.config;

import bolts.d;

import com.bytedance.common.settings.SettingsData;
import com.bytedance.news.common.settings.internal.SettingsCache;
import com.bytedance.news.common.settings.internal.SettingsContext;
import com.bytedance.news.common.settings.internal.SettingsFactory;
import com.bytedance.news.common.settings.internal.SettingsRegistry;
import com.bytedance.news.common.settings.internal.SettingsSubscriber;
import com.bytedance.news.common.settings.api.exposed.ExposedSettingsManager;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILogSetting$$Impl implements ILogSetting {
    private static final int VERSION = -1597680931;
    private d.a_2 mStorage;
    /**
     * Keyed by the settings key string and holding only non-null parsed values, so a missing key
     * means the next getter call parses again.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();
    private ExposedSettingsManager mExposedManager;
    private static final Gson GSON = new Gson();

    private final SettingsSubscriber mInstanceCreator = new LogSettingSubscriber(this);

    public ILogSetting$$Impl(d.a_2 storage) {
        this.mStorage = storage;
        mExposedManager = ExposedSettingsManager.getInstance(SettingsContext.getContext());
    }

    @Override
    public LogConfig getLogConfig() {
        // Access is recorded on every call, cache hits included, because it comes before the cache
        // lookup.
        mExposedManager.recordAccess("tt_detail_optimize_monitor_config");

        LogConfig value;
        // A cached entry wins over storage; since only non-null values are stored, a null return
        // never comes from the cache.
        if (mCachedSettings.containsKey("tt_detail_optimize_monitor_config")) {
            return (LogConfig) mCachedSettings.get("tt_detail_optimize_monitor_config");
        }

        String raw;
        // Without storage, or when l() is false, the result is null and nothing is cached, so a
        // later call made once storage is ready tries again.
        if (mStorage != null && mStorage.l()) {
            raw = mStorage.h();
            SettingsRegistry.register(LogConfig.Parser.class, mInstanceCreator);
            value = LogConfig.Parser.parse(raw);
        } else {
            value = null;
        }
        // Only a successful parse is cached; a string that fails to parse is read and parsed again
        // on every call.
        if (value != null) {
            mCachedSettings.put("tt_detail_optimize_monitor_config", value);
        }
        return value;
    }


    @Override
    public LogCheckConfig getLogCheckConfig() {
        // Same read-through path as getLogConfig, with its own cache key and parser.
        mExposedManager.recordAccess("tt_tlog_log_check_switch_config");

        LogCheckConfig value;
        if (mCachedSettings.containsKey("tt_tlog_log_check_switch_config")) {
            return (LogCheckConfig) mCachedSettings.get("tt_tlog_log_check_switch_config");
        }

        String raw;
        if (mStorage != null && mStorage.l()) {
            raw = mStorage.h();
            SettingsRegistry.register(LogCheckConfig.Parser.class, mInstanceCreator);
            value = LogCheckConfig.Parser.parse(raw);
        } else {
            value = null;
        }
        if (value != null) {
            mCachedSettings.put("tt_tlog_log_check_switch_config", value);
        }
        return value;
    }


    /**
     * Applies a settings snapshot to the cache. A null data reloads from SettingsFactory only when
     * the stored version differs from VERSION or the cache reports a value for the key; otherwise
     * the method does nothing. Each key present in the JSON replaces or evicts its cached entry,
     * while a key absent from the JSON leaves its entry as it was.
     */
    @Override
    public void updateSettings(SettingsData data) {
        SettingsCache settingCache = SettingsCache.get(SettingsContext.getContext());
        if (data == null) {
            // Reload the stored settings when the recorded version differs from this one
            final int preVer = settingCache.getInt("model_tlog_setting_com.bytedance.tlog.config.ILogSetting");
            // On a mismatch VERSION is written first; if the load then yields data and mStorage is
            // set, the write at the end overwrites it with data.getVersion().
            if (VERSION != preVer) {
                settingCache.putInt("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", VERSION);
                data = SettingsFactory.get(SettingsContext.getContext()).load("");
            } else if (settingCache.hasValue("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", "")) {
                data = SettingsFactory.get(SettingsContext.getContext()).load("");
            }
        }

        // Needs mStorage as well as data; without storage nothing is applied and no version is
        // recorded.
        if (data != null && mStorage != null) {
            final JSONObject rawObj = data.getJson();
            if (rawObj != null) {
                if (rawObj.has("tt_detail_optimize_monitor_config")) {
                    // The incoming string is parsed so the getter returns the new value.
                    SettingsRegistry.register(LogConfig.Parser.class, mInstanceCreator);
                    LogConfig parsedLog = LogConfig.Parser.parse(rawObj.optString("tt_detail_optimize_monitor_config"));
                    // When it does not parse, eviction makes the next getter call re-read from storage.
                    mCachedSettings.remove("tt_detail_optimize_monitor_config");
                    if (parsedLog != null) {
                        mCachedSettings.put("tt_detail_optimize_monitor_config", parsedLog);
                    }
                }

                // Same evict-then-replace steps as the block above, for the check config key.
                if (rawObj.has("tt_tlog_log_check_switch_config")) {
                    SettingsRegistry.register(LogCheckConfig.Parser.class, mInstanceCreator);
                    LogCheckConfig parsedCheck = LogCheckConfig.Parser.parse(rawObj.optString("tt_tlog_log_check_switch_config"));
                    mCachedSettings.remove("tt_tlog_log_check_switch_config");
                    if (parsedCheck != null) {
                        mCachedSettings.put("tt_tlog_log_check_switch_config", parsedCheck);
                    }
                }
            }
            // Recorded even when the JSON is null or holds neither key.
            settingCache.putInt("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", data.getVersion());
        }
    }

}
