/*
 * Makes sure a monitoring extra log carries a category object, taking it from the page launch
 * records for the named or current top page, and otherwise building a base one.
 */
package com.bytedance.flutter.vessel.monitor;

import android.text.TextUtils;

import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;

import org.json.JSONObject;

public class CategoryUtil {
    public static JSONObject addCategoryToExtraLog(JSONObject extraLog){
        // The page name comes from the log's flt_page_name entry; optString gives an empty string
        // when it is absent, which leads to the current top page.
        return addCategoryToExtraLog(extraLog, extraLog == null ? null : extraLog.optString(MonitorConstants.UNIQUE_PAGE_KEY));
    }

    public static JSONObject addCategoryToExtraLog(JSONObject extraLog, String pageName){
        if(extraLog == null){
            extraLog = new JSONObject();
        }
        // An existing category is left untouched; if anything throws, the log is returned without
        // one.
        if(!extraLog.has(MonitorConstants.FLT_CATEGORY)){
            try {
                JSONObject category = PageLaunchMonitor.getCategory(TextUtils.isEmpty(pageName) ? PageLaunchMonitor.currentTopUniquePageName : pageName);
                if (category != null && category.length() > 0) {
                    extraLog.put(MonitorConstants.FLT_CATEGORY, category);
                } else {
                    // No category recorded for the page: fall back to a base category
                    JSONObject baseCategory = new JSONObject();
                    baseCategory.put(MonitorConstants.FLT_PID_KEY, "vessel_app");
                    baseCategory.put(MonitorConstants.FLT_PLUGIN_KEY, String.valueOf(VesselEnvironment.getPluginVersionCode()));
                    extraLog.put(MonitorConstants.FLT_CATEGORY, baseCategory);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extraLog;
    }
}
