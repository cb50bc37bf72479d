/*
 * Keeps a process-wide cache of partner JS SDK configurations keyed by ConfigEntry.normalizeKey,
 * and fetches missing or stale ones from the server. getConfig answers from the cache or returns
 * null and hands the key to loader.i. The loaderCallback wires fetchConfig as the work step and
 * notifyListeners as the delivery step, so a fetched entry is timestamped and cached in
 * notifyListeners before ConfigListener instances hear about it. fetchConfig posts client_id and
 * partner_domain to baseUrl, and parses the call, info and event arrays from the "data" object of
 * a response whose message is "success".
 */
package com.bytedance.ep.web.config;

import android.content.Context;

import com.bytedance.article.common.monitor.stack.b;
import com.bytedance.common.utility.collection.MaxSizeLinkedHashMap;
import com.bytedance.common.utility.p;
import com.bytedance.ep.web.util.WebUtils;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsSdkConfigManager {

    /**
     * Set only when getInstance first creates the singleton; later calls leave it unchanged.
     */
    public static String baseUrl;
    private static JsSdkConfigManager sInstance;

    private List<ConfigListener> listeners;
    private final Context appContext;

    private final MaxSizeLinkedHashMap<String, ConfigEntry> cache;

    /**
     * Shared instance getConfig returns whenever the normalized key fails p.f, so callers get a
     * non-null entry with empty lists rather than null.
     */
    private final ConfigEntry emptyEntry;

    private com.ss.android.download.u.c.a<String, String, String, Void, ConfigEntry> loaderCallback;
    private com.ss.android.download.u.c<String, String, String, Void, ConfigEntry> loader;

    /**
     * Looked up by partnerDomain in fetchConfig; keyed by domain, not by the normalized key.
     */
    private Map<String, ConfigCallback> callbacks = new HashMap<>();

    private JsSdkConfigManager(Context context) {
        this.appContext = context.getApplicationContext();
        this.cache = new MaxSizeLinkedHashMap<>(16, 16);
        this.emptyEntry = new ConfigEntry("", null, null);

        // Its b method runs fetchConfig and its a method passes the result to notifyListeners; the
        // loader built below is given this callback.
        this.loaderCallback = new com.ss.android.download.u.c.a<String, String, String, Void, ConfigEntry>() {
            @Override
            public ConfigEntry b(String key, String partnerDomain, String clientId) {
                return fetchConfig(key, partnerDomain, clientId);
            }

            @Override
            public void a(String key, String partnerDomain, String clientId, Void unused, ConfigEntry config) {
                notifyListeners(key, config, partnerDomain);
            }
        };

        this.loader = new com.ss.android.download.u.c<>(16, 2, loaderCallback);
    }

    /**
     * A later call with a different context or baseUrl returns the first instance and keeps the
     * first baseUrl; the endpoint path is appended directly, so baseUrl needs its own trailing
     * slash.
     */
    public static synchronized JsSdkConfigManager getInstance(Context context, String baseUrl) {
        if (sInstance == null) {
            sInstance = new JsSdkConfigManager(context);
            JsSdkConfigManager.baseUrl = baseUrl + "client_auth/js_sdk/config/v1/";
        }
        return sInstance;
    }

    /**
     * Null listeners are ignored and duplicates (by equals) are added once; the list is created on
     * first use.
     */
    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Returns a cached entry while fresh, emptyEntry for an unusable key, and otherwise null; a
     * null result means the caller must wait for a listener to receive the entry.
     */
    public ConfigEntry getConfig(String partnerDomain, String clientId) {
        String key = ConfigEntry.normalizeKey(partnerDomain, clientId);
        if (p.f(key)) {
            return emptyEntry;
        }

        ConfigEntry config = cache.get(key);
        long currentTime = System.currentTimeMillis();
        boolean networkAvailable = BaseNetworkUtils.h(appContext);

        // 缓存 10 分钟内有效，无网络时延长到 20 分钟
        if (config == null
                || (currentTime - config.timestamp >= 10 * 60 * 1000L
                && (networkAvailable || currentTime - config.timestamp >= 20 * 60 * 1000L))) {
            // Reached when there is no entry, or it is 10 or more minutes old with network, or 20
            // or more minutes old without; e.g. a 15 minute old entry is returned offline, but
            // online yields null and a call to loader.i.
            if (networkAvailable) {
                loader.i(key, partnerDomain, clientId, null);
            }
            return null;
        }

        return config;
    }

    /**
     * Returns the parsed entry or null; it does not write the cache, that happens in
     * notifyListeners with this return value.
     */
    ConfigEntry fetchConfig(String key, String partnerDomain, String clientId) {
        String resp = null;
        ConfigEntry entry = null;

        ConfigCallback callback = callbacks.get(partnerDomain);

        // Missing ids skip the request entirely but still report failure to any callback
        // registered for the domain.
        if (p.f(partnerDomain) || p.f(clientId)) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            return null;
        }
        try {
            Map<String, String> data = new HashMap<>();
            data.put("client_id", clientId);
            data.put("partner_domain", partnerDomain);
            com.ss.android.p.a.c helper = com.ss.android.p.a.d.i(baseUrl);
            helper.y(data);
            resp = helper.c();

            // These two early returns leave the method before the callback block below, so the
            // callback is not told about an empty or unsuccessful response.
            if (p.f(resp)) {
                return null;
            }
            JSONObject respJson = new JSONObject(resp);
            if (!WebUtils.isSuccessResponse(respJson)) {
                return null;
            }
            // An entry is created only when "data" is present; a success response without it
            // yields null.
            JSONObject data1 = respJson.optJSONObject("data");
            if (data1 != null) {
                entry = new ConfigEntry(key, partnerDomain, clientId);
                addNonEmptyStrings(data1.optJSONArray("call"), entry.calls);
                addNonEmptyStrings(data1.optJSONArray("info"), entry.infos);
                addNonEmptyStrings(data1.optJSONArray("event"), entry.events);
            }
        } catch (Exception e) {
            // Malformed JSON or a request failure lands here with entry still null, so the
            // callback below reports failure.
            b.d(e, resp);
        }
        if (callback != null) {
            if (entry == null) {
                callback.onResult(false, null);
            } else {
                callback.onResult(true, entry);
            }
        }
        return entry;
    }

    /**
     * Caching happens here rather than in fetchConfig, so the timestamp records delivery time; a
     * null config is not cached but is still passed to listeners.
     */
    void notifyListeners(String key, ConfigEntry config, String partnerDomain) {
        if (key == null) {
            return;
        }
        if (config != null) {
            config.timestamp = System.currentTimeMillis();
            cache.put(key, config);
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Iterates by index over the live list, reading its size each pass.
        for (int i = 0; i < listeners.size(); i++) {
            ConfigListener listener = listeners.get(i);
            if (listener != null) {
                listener.onConfigChanged(key, config, partnerDomain);
            }
        }
    }

    /**
     * Removal uses equals, matching how addListener checks for duplicates.
     */
    public void removeListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        listeners.remove(listener);
    }

    public interface ConfigListener {

        void onConfigChanged(String key, ConfigEntry config, String partnerDomain);

    }

    public interface ConfigCallback {
        void onResult(boolean success, ConfigEntry entry);
    }

    /**
     * Copies each array element via optString, skipping those for which p.f holds; a null array or
     * list adds nothing.
     */
    private void addNonEmptyStrings(JSONArray array, List<String> list) {
        if (array == null || list == null) {
            return;
        }
        int length = array.length();
        for (int i = 0; i < length; i++) {
            String value = array.optString(i);
            if (!p.f(value)) {
                list.add(value);
            }
        }
    }
}
