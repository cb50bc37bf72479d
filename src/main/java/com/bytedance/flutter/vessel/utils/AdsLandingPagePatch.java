/*
 * Adds extra data to a page's parameter map, but only when the log tag names the ads landing page.
 * First it adds serialized device and app info. Then it reads the page data file and a map of the
 * cache directories into the same map, and reports how long that took as a monitor event. The map
 * is changed in place, so callers see the new keys. A host may set the static preload cache to
 * supply a data file when the map gives no data_path. Each stage catches its own failures.
 */
package com.bytedance.flutter.vessel.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.monitor.VesselMonitor;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class AdsLandingPagePatch {
    /**
     * State codes for the monitor categories: 0 when no path was given, 1 when content was read, 2
     * when a path was given but yielded nothing.
     */
    private static final int NOT_EXIST = 0;
    private static final int PARSE_SUCCESS = 1;
    private static final int PARSE_FAIL = 2;

    public static IPreloadCache sPreloadCache;

    public static void appendAdsLandingPagePatch(Context context, String logTag, Object mapObject, boolean isActivity) {
        if (logTag == null || !logTag.contains("ads_landing_page")) {
            return;
        }
        // Any object that is not a Map leaves the method without changes.
        if (!(mapObject instanceof Map)) {
            return;
        }
        //对系统信息内容优化
        try {
            VesselEnvironment.ensureDeviceInfo(context);
            Map<String, String> appInfo = VesselEnvironment.getCommonAppInfo();
            ((Map) mapObject).put("vessel_system_info", new JSONObject(appInfo).toString());
        } catch (Throwable ignore) {

        }

        //对页面加载时长统计
        try {
            Map paramsMap = (Map) mapObject;
            // Stops when there is nothing to load, or when data_string is already present, so a
            // second call on the same map neither rereads the file nor sends a second event.
            if (!paramsMap.containsKey("data_path") && !paramsMap.containsKey("gecko_cache_dirs")) {
                return;
            }
            if (paramsMap.containsKey("data_string")) {
                return;
            }
            long parseTimeStart = System.currentTimeMillis();
            JSONObject metricJson = new JSONObject();
            JSONObject categoryJson = new JSONObject();
            JSONObject valueJson = new JSONObject();
            int dataCacheState = NOT_EXIST;
            int geckoCacheState = NOT_EXIST;
            String dataPath = (String) paramsMap.get("data_path");
            // Without a data_path, the cache is asked with key "ad_id" and the numeric id.
            // Long.parseLong throws on a null or non-numeric id; the outer catch absorbs that, so
            // no event is sent.
            if (TextUtils.isEmpty(dataPath) && sPreloadCache != null) {
                //读取ad_id
                String adId = (String) paramsMap.get("id");
                File file = (File) sPreloadCache.getCache(context, "ad_id", Long.parseLong(adId));
                if (file != null && file.exists()) {
                    dataPath = file.getAbsolutePath();
                    ((Map) mapObject).put("data_path", dataPath);
                    // Marks in the metrics (value 0) that the path came from the preload cache.
                    metricJson.put("page_data_path_reparse", NOT_EXIST);
                }
            }
            if (!TextUtils.isEmpty(dataPath)) {
                String content = Utils.readFile(dataPath);
                if (!TextUtils.isEmpty(content)) {
                    ((Map) mapObject).put("data_string", content);
                    dataCacheState = PARSE_SUCCESS;
                } else {
                    dataCacheState = PARSE_FAIL;
                }
            }
            String geckoPath = (String) paramsMap.get("gecko_cache_dirs");
            if (!TextUtils.isEmpty(geckoPath)) {
                JSONObject bundles = Utils.getFilesMap(geckoPath);
                if (bundles != null && bundles.length() > 0) {
                    ((Map) mapObject).put("gecko_cache_dirs_map", bundles.toString());
                    geckoCacheState = PARSE_SUCCESS;
                } else {
                    geckoCacheState = PARSE_FAIL;
                }
            }
            // Elapsed milliseconds cover the cache lookup, the file read and the directory scan
            // together.
            metricJson.put("page_data_load_duration_native", System.currentTimeMillis() - parseTimeStart);
            // Reuses the state constants as a flag: 1 for an activity, 0 otherwise.
            categoryJson.put("isActivity", isActivity ? PARSE_SUCCESS : NOT_EXIST);
            categoryJson.put("existDataCache", dataCacheState);
            categoryJson.put("existGeckoCache", geckoCacheState);
            if (paramsMap.containsKey("site_id")) {
                valueJson.put("site_id", paramsMap.get("site_id"));
            }
            if (paramsMap.containsKey("id")) {
                valueJson.put("ad_id", paramsMap.get("id"));
            }
            VesselMonitor.getInstance().monitorEvent("ad_flutter_load_duration", categoryJson, metricJson, valueJson);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public interface IPreloadCache {
        Object getCache(Context context, Object adIdKey, Object adId);
    }
}
