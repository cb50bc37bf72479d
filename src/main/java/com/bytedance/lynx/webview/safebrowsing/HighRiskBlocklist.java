/*
 * Keeps a Bloom filter of high-risk hosts, built from base64 data in SdkConfig, and answers
 * whether a URL is blocked. The lazily created shared instance loads the filter in its constructor
 * when the enable flag is on, then registers with ConfigManager2. After that, each local config
 * update rereads the flag, data, version and mode, and reloads when any of them changed. isBlocked
 * takes the text after the scheme, probes the filter and reports the probe cost. On a hit it
 * either blocks (mode 0) or only reports a monitor event (mode 1). The state lives in volatile
 * fields written by the config path and read by isBlocked.
 */
package com.bytedance.lynx.webview.safebrowsing;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.lynx.webview.util.Md5Utils;
import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.bloom.BloomFilter;
import com.bytedance.lynx.webview.internal.ConfigManager2;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.internal.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class HighRiskBlocklist implements ConfigManager2.ConfigListener {
    /**
     * Last data, version and mode passed to loadBloomFilter; reload compares against them to skip
     * unchanged configs. They are recorded even when parsing failed.
     */
    private volatile String bloomData;
    private volatile String bloomVersion;
    private volatile int bloomMode;
    /**
     * Null when the data is empty or failed to parse, in which case isBlocked returns false.
     */
    private volatile BloomFilter bloomFilter;
    /**
     * Field initializers run before the constructor body, so the constructor sees the current
     * config flag.
     */
    private volatile boolean bloomEnabled = SdkConfig.getInstance().getBoolean("scc_sb_url_bloom_enable");


    /**
     * Holder idiom: the shared instance is created on the first getInstance call, and class
     * initialization guarantees that happens once.
     */
    private static class Holder {
        private static final HighRiskBlocklist instance = new HighRiskBlocklist();
    }

    public static HighRiskBlocklist getInstance() {
        return Holder.instance;
    }

    public HighRiskBlocklist() {
        if (bloomEnabled) {
            String bloomData = SdkConfig.getInstance().getString("scc_sb_url_bloom_data");
            String bloomVersion = SdkConfig.getInstance().getString("scc_sb_url_bloom_version");
            int bloomMode = SdkConfig.getInstance().getInt("scc_sb_url_bloom_mode");
            loadBloomFilter(bloomData, bloomVersion, bloomMode);
        }
        SdkConfig.getInstance();
        ConfigManager2.getInstance().addListener(this);
    }

    /**
     * Turning the flag off stops matching at once but leaves the old filter in memory until a
     * later load replaces it.
     */
    private void reload() {
        boolean newEnable = SdkConfig.getInstance().getBoolean("scc_sb_url_bloom_enable");
        bloomEnabled = newEnable;
        // 不再启用 bloomfilter 扫描
        if (!bloomEnabled) {
            return;
        }
        String data = SdkConfig.getInstance().getString("scc_sb_url_bloom_data");
        String version = SdkConfig.getInstance().getString("scc_sb_url_bloom_version");
        int mode = SdkConfig.getInstance().getInt("scc_sb_url_bloom_mode");
        // A difference in data, version or mode triggers a load. loadBloomFilter reparses only
        // when the data string differs, so a change of version or mode alone just updates the
        // stored fields.
        if (!data.equals(this.bloomData) || !version.equals(this.bloomVersion) || mode != this.bloomMode) {
            loadBloomFilter(data, version, mode);
        }
    }


    private static String extractHost(String url) {
        String prefix = "://";
        int idx = url.indexOf(prefix);
        if (idx <= 0) {
            return "";
        }
        String host = url.substring(idx + prefix.length());
        idx = host.indexOf("?");
        if (idx > 0) {
            host = host.substring(0, idx);
        }
        idx = host.indexOf("#");
        if (idx > 0) {
            host = host.substring(0, idx);
        }
        return host;
    }

    /**
     * Does nothing while disabled. New data is URL-safe base64 decoded and parsed, then a success
     * event is sent with the version and parse time. Any exception clears the filter and sends a
     * failure event with the error text and, when data is present, its MD5.
     */
    private void loadBloomFilter(String bloomData, String bloomVersion, int bloomMode) {
        // 不再启用 bloomfilter 扫描
        if (!bloomEnabled) {
            return;
        }
        try {
            // Empty data clears the filter; data identical to the last call keeps the current
            // filter without reparsing.
            if (TextUtils.isEmpty(bloomData)) {
                this.bloomFilter = null;
            } else if (!bloomData.equals(this.bloomData)) {
                long startTime = System.currentTimeMillis();
                byte[] decoded = Base64.decode(bloomData, Base64.URL_SAFE);
                this.bloomFilter = BloomFilter.fromBytes(decoded);
                long now = System.currentTimeMillis();
                long costTime = now - startTime;
                JSONObject json = new JSONObject();
                try {
                    json.put("scc_high_risk_bloom_parse_result", "success");
                    json.put("scc_high_risk_bloom_version", bloomVersion);
                    json.put("scc_high_risk_bloom_parse_cost", costTime);
                } catch (JSONException ignored) {}
                EventStatistics.sendEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventCode(), json);
            }
        } catch (Exception e) {
            this.bloomFilter = null;
            DownloadLogger.error("SBHighConfidenceBlocklist load BloomFilter fail: " + e);
            JSONObject json = new JSONObject();
            try {
                json.put("scc_high_risk_bloom_parse_result", e.toString());
                json.put("scc_high_risk_bloom_version", bloomVersion);
                if (bloomData != null) {
                    json.put("scc_high_risk_bloom_data_md5", Md5Utils.md5(bloomData));
                }
            } catch (Exception ignored) {}
            EventStatistics.sendEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_LOAD.getEventCode(), json);
        }
        // Stored after both success and failure, so a payload that failed to parse is not retried
        // until its data string changes.
        this.bloomData = bloomData;
        this.bloomVersion = bloomVersion;
        this.bloomMode = bloomMode;
    }

    /**
     * Rereads values from SdkConfig rather than from the passed config object, and only for local
     * updates.
     */
    @Override
    public void onConfigUpdated(JSONObject config, boolean local) {
        if (local) {
            reload();
        }
    }

    @Override
    public void release() {
    }

    /**
     * Returns true only in mode 0 when the filter reports a hit; being a Bloom filter, a hit can
     * be a false positive.
     */
    public boolean isBlocked(String url) {
        // 不再启用 bloomfilter 扫描
        if (!bloomEnabled) {
            return false;
        }
        if (bloomFilter == null) {
            return false;
        }

        String key = extractHost(url);

        long startTime = System.currentTimeMillis();
        boolean matched = bloomFilter.mightContain(key);
        long now = System.currentTimeMillis();

        long matchCost = now - startTime;
        // The cost event is sent on every probe, hit or miss.
        EventStatistics.sendCostEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH_COST, matchCost);
        if (matched) {
            JSONObject json = new JSONObject();
            try {
                json.put("iframe_url", url);
                json.put("bloom_key", key);
                json.put("scc_high_risk_bloom_version", this.bloomVersion);
            } catch (JSONException ignored) {}

            // Mode 0 reports a match and blocks; mode 1 reports a monitor event but lets the URL
            // through. Any other mode neither reports nor blocks.
            if (bloomMode == 0) {
                EventStatistics.sendEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MATCH.getEventCode(), json);
                return true;
            }

            if (bloomMode == 1) {
                EventStatistics.sendEvent(EventType.SCC_HIGH_RISK_BLOCKLIST_MONITOR.getEventCode(), json);
            }
        }
        return false;
    }
}
