/*
 * Holds one partner's permitted JS SDK names (call, info and event lists) plus the time it was
 * cached, and builds the cache key.
 */
package com.bytedance.ep.web.config;

import com.bytedance.common.utility.p;

import java.util.ArrayList;
import java.util.List;

public class ConfigEntry {

    /**
     * Set by JsSdkConfigManager.notifyListeners when the entry is cached; getConfig measures its
     * 10 and 20 minute limits from it.
     */
    public long timestamp;
    // 可保证 不为 null
    public final List<String> calls = new ArrayList<>();
    public final List<String> infos = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public ConfigEntry(String key, String partnerDomain, String clientId) {
    }

    /**
     * Example: ("a.com", "7") gives "a.com|7"; when p.f holds for partnerDomain the result is ""
     * whatever clientId is.
     */
    public static String normalizeKey(String partnerDomain, String clientId) {
        return p.f(partnerDomain) ? "" : partnerDomain + "|" + clientId;
    }
}
