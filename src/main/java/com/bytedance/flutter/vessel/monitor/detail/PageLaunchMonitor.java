/*
 * Collects per-page launch timestamps and custom data in static maps keyed by page name, turns
 * them into launch-phase durations and reports them as a page-launch event. notifyOnCreate builds
 * a version category that is both attached to the route params and queued for later lookup.
 * recordTimestamp and updatePageInfo fill the timestamp map. sendPageInfo, reached through
 * notifyOnDestroy or through updatePageInfo once the first-screen GPU end arrives, consumes that
 * data and removes the page's entries. Separately, sendPageStateEvent pairs appear and disappear
 * states to report how long a page stayed visible.
 */
package com.bytedance.flutter.vessel.monitor.detail;

import android.text.TextUtils;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostDynamicService;
import com.bytedance.flutter.vessel.host.api.monitor.IHostTrackService;
import com.bytedance.flutter.vessel.monitor.CategoryQueue;
import com.bytedance.flutter.vessel.monitor.CategoryUtil;
import com.bytedance.flutter.vessel.monitor.IPageInfo;
import com.bytedance.flutter.vessel.monitor.VesselMonitor;
import com.bytedance.flutter.vessel.route.LifecycleState;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PageLaunchMonitor {
    private static final String TAG = "page_launch_monitor";
    public static String currentTopUniquePageName;
    public static final String VESSEL_APP_LEVEL = "vessel_app";
    /**
     * Stay-time bounds in milliseconds; only stays strictly between 100 ms and 12 hours are
     * reported.
     */
    private static final long MIN_STAY_TIME = 100;
    private static final long MAX_STAY_TIME = 12 * 60 * 60 * 1000;

    /**
     * Holds the categories built in notifyOnCreate, capacity 20, which getCategory looks up by
     * page name.
     */
    private static CategoryQueue mRouteParamsQueue = new CategoryQueue(20);
    /**
     * Stage name to time per page; times are stored as strings and read back with optLong, which
     * parses numeric strings.
     */
    private static Map<String, JSONObject> mPageTimestampMap = new HashMap<>();
    private static Map<String, JSONObject> mPageCustomMetric = new HashMap<>();
    private static Map<String, JSONObject> mPageCustomCategory = new HashMap<>();
    private static Map<String, JSONObject> mPageCustomExtra = new HashMap<>();
    /**
     * Time of the last appear state per page, consumed on disappear.
     */
    private static Map<String, Long> mPageStayTimeCache = new HashMap<>();

    /**
     * A later call replaces the earlier object for the same page, while a null argument leaves any
     * existing entry in place.
     */
    public static void addCustomData(String pageName, JSONObject category, JSONObject metric, JSONObject extra) {
        if(TextUtils.isEmpty(pageName)) {
            return;
        }
        if(category != null) {
            mPageCustomCategory.put(pageName, category);
        }
        if(metric != null) {
            mPageCustomMetric.put(pageName, metric);
        }
        if(extra != null) {
            mPageCustomExtra.put(pageName, extra);
        }
    }

    public static JSONObject getCategory(String pageName) {
        return mRouteParamsQueue.getCategory(pageName);
    }

    /**
     * Returns params untouched when pageInfo is null; otherwise adds the category as a JSON string
     * under flt_category, creating the map if needed.
     */
    public static Map notifyOnCreate(Map params, String pageName, IPageInfo pageInfo) {
        if (pageInfo == null) {
            return params;
        }
        if (params == null) {
            params = new HashMap();
        }
        JSONObject category = new JSONObject();
        try {
            category.put("flt_plugin_version", String.valueOf(VesselEnvironment.getPluginVersionCode()));
            String pageId = pageInfo.getPageId();
            if (!TextUtils.isEmpty(pageId)) {
                category.put("flt_pid", pageId);
            }
            String dillName = pageInfo.getDillPluginName();
            if (!TextUtils.isEmpty(dillName)) {
                // The dill version is added only when the host service exists and knows the
                // plugin; otherwise the category keeps just the plugin version and page id.
                IHostDynamicService hostDynamicService = VesselServiceRegistry.getService(IHostDynamicService.class);
                if (hostDynamicService != null) {
                    JSONObject dillInfo = hostDynamicService.getKernelAppInfo(dillName);
                    if (dillInfo != null) {
                        category.put("flt_dill_version", String.valueOf(dillInfo.opt("pluginVersion")));
                        category.put("flt_dill_plugin_name", dillName);
                    }
                }
            }
            // In mock-test mode fixed values overwrite whatever was found above.
            if(VesselEnvironment.enableMockTest) {
                category.put("flt_plugin_version", String.valueOf(7890000));
                category.put("flt_dill_version", String.valueOf(78900));
                category.put("flt_dill_plugin_name", "be_vessel_example");
            }
        } catch (Throwable ignored) {
        }
        if (params == null) {
            params = new HashMap();
        }
        params.put("flt_category", category.toString());
        // Only named pages are queued, so getCategory can find nothing for an empty name.
        if (!TextUtils.isEmpty(pageName)) {
            mRouteParamsQueue.addParams(new CategoryQueue.RouteCategory(pageName, category));
        }
        return params;
    }

    /**
     * With init false the collected timestamps are discarded and no event is sent.
     */
    public static void notifyOnDestroy(String pageName, boolean init) {
        sendPageInfo(pageName, init);
    }

    public static void notifyOnResume(String topUniquePageName) {
        PageLaunchMonitor.currentTopUniquePageName = topUniquePageName;
    }

    public static void recordFirstFrame(String uniulepagename) {
        recordTimestamp(uniulepagename, "end_draw_first_frame_native");
    }

    /**
     * Creates the page's timestamp object on first use; a repeated stage overwrites its time,
     * except the native first-frame stage, which keeps its first value.
     */
    public static void recordTimestamp(String uniulepagename, String stage) {
        long currentTime = System.currentTimeMillis();
        if (!mPageTimestampMap.containsKey(uniulepagename)) {
            mPageTimestampMap.put(uniulepagename, new JSONObject());
        }
        JSONObject timestampMap = mPageTimestampMap.get(uniulepagename);
        try {
            // DO NOT record twice !!!
            if ("end_draw_first_frame_native".equals(stage) && timestampMap.has(stage)) {
                return;
            }
            timestampMap.put(stage, String.valueOf(currentTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VesselLog.i(TAG, uniulepagename + stage + currentTime);
    }

    /**
     * Reads the page's timestamps, derives phase durations, merges any custom category, metric and
     * extra, and sends a single event; the timestamp map is removed before any other check, so one
     * collected set is reported at most once.
     */
    public static void sendPageInfo(String pageName, boolean init) {
        JSONObject timestampMap = mPageTimestampMap.get(pageName);
        if (timestampMap == null) {
            return;
        }
        mPageTimestampMap.remove(pageName);

        if (!init) return;

        JSONObject category = mPageCustomCategory.get(pageName);
        if (category != null) {
            mPageCustomCategory.remove(pageName);
        }
        long s0 = timestampMap.optLong("start_create_container", 0);
        // Without a container start nothing is reported, and any custom metric and extra stay
        // stored for the page.
        if (s0 < 1) return;
        long e0 = timestampMap.optLong("end_create_container", 0);
        long s1 = timestampMap.optLong("start_route_page", 0);
        long e1 = timestampMap.optLong("end_draw_first_frame_native", 0);
        long s2 = timestampMap.optLong("start_draw_first_frame", 0);
        long s21 = timestampMap.optLong("start_build_first_frame", 0);
        long s22 = timestampMap.optLong("start_layout_first_frame", 0);
        long s23 = timestampMap.optLong("start_paint_first_frame", 0);
        long s24 = timestampMap.optLong("start_submit_first_frame", 0);
        long e24 = timestampMap.optLong("end_submit_first_frame", 0);
        long e25 = timestampMap.optLong("end_gpu_draw_first_frame", 0);
        long s31 = timestampMap.optLong("start_build_first_screen", 0);
        long s32 = timestampMap.optLong("start_layout_first_screen", 0);
        long s33 = timestampMap.optLong("start_paint_first_screen", 0);
        long s34 = timestampMap.optLong("start_submit_first_screen", 0);
        long e34 = timestampMap.optLong("end_submit_first_screen", 0);
        long e35 = timestampMap.optLong("end_gpu_draw_first_screen", 0);
        // When first-frame build stages are missing but both GPU end times exist, the first-screen
        // stage times fill the first-frame slots and are written back, so flt_extra shows the
        // values the metrics used.
        if (s21 == 0 && e25 > 0 && e35 > 0) {
            s21 = s31;
            s22 = s32;
            s23 = s33;
            s24 = s34;
            e24 = e34;
            try {
                timestampMap.put("start_build_first_frame", s21);
                timestampMap.put("start_layout_first_frame", s22);
                timestampMap.put("start_paint_first_frame", s23);
                timestampMap.put("start_submit_first_frame", s24);
                timestampMap.put("end_submit_first_frame", e24);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject metric = mPageCustomMetric.get(pageName);
        if (metric == null) {
            metric = new JSONObject();
        } else {
            mPageCustomMetric.remove(pageName);
        }
        try {
            //容器创建耗时
            long create_container = 0;
            // For example a container start of 1000 and end of 1150 give create_container 150.
            if (e0 > 0 && s0 > 0) {
                create_container = e0 - s0;
                metric.put("create_container", create_container);
            }

            //路由初始化到fp的耗时
            long route_channel = 0;
            long fp;
            // route_channel runs from route start to the first-frame draw start, and fp_native
            // from route start to the native first frame.
            if (s1 > 0) {
                if (s2 > 0) {
                    route_channel = s2 - s1;
                    metric.put("route_channel", route_channel);
                }

                fp = 0;
                if (e1 > 0) {
                    fp = e1 - s1;
                    metric.put("fp_native", fp);
                }
            }

            //fp耗时
            long fp_total = 0;
            // For example s2=1990, s21=2000, s22=2010, s23=2030, s24=2040, e24=2050, e25=2070 give
            // build 10, layout 20, paint 10, ui_draw 50, gpu_draw 20 and fp 80.
            if (s2 > 0 && e25 > 0 && e24 > 0) {
                metric.put("fp_build", s22 - s21);
                metric.put("fp_layout", s23 - s22);
                metric.put("fp_paint", s24 - s23);
                metric.put("fp_ui_draw", e24 - s21);
                metric.put("fp_gpu_draw", e25 - e24);
                fp_total = e25 - s2;
                metric.put("fp", fp_total);
            }

            //fmp耗时
            long fmp_total = 0;
            if (s32 > 0 && e35 > 0 && e34 > 0) {
                metric.put("fmp_build", s32 - s31);
                metric.put("fmp_layout", s33 - s32);
                metric.put("fmp_paint", s34 - s33);
                metric.put("fmp_ui_draw", e34 - s31);
                metric.put("fmp_gpu_draw", e35 - e34);
                // Measured from the first-frame draw start s2, so fmp includes everything before
                // the first-screen build.
                fmp_total = e35 - s2;
                metric.put("fmp", fmp_total);
            }

            //端到端耗时
            if (create_container > 0 && route_channel > 0) {
                //端到端fp耗时
                if (fp_total > 0) {
                    // With the figures above, 150 + 30 + 80 gives fp_total 260; the end-to-end
                    // totals are written only when both earlier phases are positive.
                    metric.put("fp_total", create_container + route_channel + fp_total);
                }

                //端到端fmp耗时
                if (fmp_total > 0) {
                    metric.put("fmp_total", create_container + route_channel + fmp_total);
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Custom extra is consumed here, and the raw timestamp object is attached under flt_extra
        // so stage times travel with the metrics.
        JSONObject extra = mPageCustomExtra.get(pageName);
        if (extra == null) {
            extra = new JSONObject();
        } else {
            mPageCustomExtra.remove(pageName);
        }
        try {
            extra.put("flt_extra", timestampMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // category stays null when no custom category was supplied for this page.
        VesselMonitor.getInstance().monitorEvent("bd_flutter_monitor_page_launch", category, metric, extra);
    }

    /**
     * A repeated appear overwrites the start time, and a disappear without a stored appear is
     * ignored.
     */
    public static void sendPageStateEvent(String pageName, LifecycleState state) {
        if (state == LifecycleState.appear) {
            mPageStayTimeCache.put(pageName, System.currentTimeMillis());
        } else if (state == LifecycleState.disappear) {
            Long stateTime = mPageStayTimeCache.get(pageName);
            if (stateTime == null) {
                return;
            }
            mPageStayTimeCache.remove(pageName);
            // For example appear at 10000 and disappear at 10050 give 50 ms, below MIN_STAY_TIME,
            // so nothing is sent, though the cached time is still removed.
            Long stayTime = System.currentTimeMillis() - stateTime;
            if (stayTime > MIN_STAY_TIME && stayTime < MAX_STAY_TIME) {
                Map<String, Object> extra = new HashMap<>();
                JSONObject category = new JSONObject();
                extra.put("flt_vessel_user_stay_time", String.valueOf(stayTime));
                // The page's category is filled, then flattened into the extra map as strings so
                // it can be sent as plain event parameters.
                CategoryUtil.addCategoryToExtraLog(category, pageName);
                Iterator<String> iterator = category.keys();
                while (iterator.hasNext()) {
                    try {
                        String key = String.valueOf(iterator.next());
                        extra.put(key, category.getString(key));
                    } catch (JSONException ignored) {
                    }
                }
                VesselServiceRegistry.getService(IHostTrackService.class).sendEventV3("flt_vessel_user_pv", extra);
            }
        }
    }


    /**
     * Merges the page's timestamps from flt_data into the stored map as strings, stores the custom
     * data and sends the launch event once the first-screen GPU end is present; if flt_data is
     * absent, the key loop fails inside the try and only the custom data is stored.
     */
    public static void updatePageInfo(JSONObject category, JSONObject metric, JSONObject otherMap) {
        String pageName = otherMap.optString("flt_page_name");
        JSONObject timestampMap = otherMap.optJSONObject("flt_data");
        if (!mPageTimestampMap.containsKey(pageName)) {
            mPageTimestampMap.put(pageName, new JSONObject());
        }
        JSONObject pageMap = mPageTimestampMap.get(pageName);
        try {
            Iterator<String> keyIterator = timestampMap.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                pageMap.put(key, timestampMap.optString(key));
            }
        } catch (Throwable ignored) {
        }
        JSONObject extra = otherMap.has("flt_custom_extra") ?
                otherMap.optJSONObject("flt_custom_extra") : null;
        addCustomData(pageName, category, metric, extra);
        if (timestampMap != null && timestampMap.has("end_gpu_draw_first_screen")) {
            sendPageInfo(pageName, true);
        }
    }
}
