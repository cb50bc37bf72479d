/*
 * Process-wide entry point that routes monitoring events to a backend chosen per app. A caller
 * first passes init a map from app id to monitor type, which also starts engine launch monitoring;
 * without that map every event goes to the default monitor. Each event's extra log supplies
 * vessel_appid, which selects a per-app SDK monitor, the shared hybrid monitor or the default one,
 * each created on first use and then reused.
 */
package com.bytedance.flutter.vessel.monitor;

import android.text.TextUtils;

import com.bytedance.flutter.vessel.monitor.detail.EngineLaunchMonitor;
import com.bytedance.flutter.vessel.monitor.impl.HybridMonitor;
import com.bytedance.flutter.vessel.monitor.impl.MonitorImpl;
import com.bytedance.flutter.vessel.monitor.impl.SDKMonitorImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VesselMonitor implements IMonitor {

    private Map<String, IMonitor> mSDKMonitors;
    private Map<String, Integer> mMonitorTypeRecord;

    public void init(Map<String, Integer> monitorTypeRecord) {
        mMonitorTypeRecord = monitorTypeRecord;
        EngineLaunchMonitor.init();
    }

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static VesselMonitor instance;

    public static VesselMonitor getInstance() {
        if (instance == null) {
            synchronized (VesselMonitor.class) {
                if (instance == null) {
                    instance = new VesselMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Only service names containing "api" are forwarded, as API detail events, and the method
     * returns true. An empty name or any other name is dropped and returns false.
     */
    public boolean dispatchMonitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        if (TextUtils.isEmpty(serviceName)) {
            return false;
        }
        if (serviceName.contains("api")) {
            sendApiInvokeEvent(category, metric, extra);
            return true;
        }
        return false;
    }

    /**
     * Type 1 maps to the per-app SDK monitor and type 2 to the hybrid monitor; a null log, a
     * missing record, an absent app id or an unknown type falls back to the default. For a record
     * {"abc": 1} and a log with vessel_appid "abc", this returns SDKMonitorImpl("abc"), and later
     * calls return the same instance.
     */
    private IMonitor getMonitor(JSONObject extraLog){
        if(extraLog == null || mMonitorTypeRecord == null || mMonitorTypeRecord.isEmpty()){
            return getDefaultMonitor();
        }
        String appId = extraLog.optString(MonitorConstants.VESSEL_APP_ID);
        if(TextUtils.isEmpty(appId)){
            return getDefaultMonitor();
        }
        Integer type = mMonitorTypeRecord.get(appId);
        if(type == null){
            return getDefaultMonitor();
        }
        switch (type){
            case 1:
                return getSDKMonitor(appId);
            case 2:
                return getHybridMonitor();
            default:
                return getDefaultMonitor();
        }
    }

    private IMonitor mDefaultMonitor;
    private IMonitor getDefaultMonitor(){
        if(mDefaultMonitor == null){
            mDefaultMonitor = new MonitorImpl();
        }
        return mDefaultMonitor;
    }

    private IMonitor mHybridMonitor;
    private IMonitor getHybridMonitor(){
        if(mHybridMonitor == null){
            mHybridMonitor = new HybridMonitor();
        }
        return mHybridMonitor;
    }

    /**
     * Caches one SDKMonitorImpl per app id, so repeated events from one app reuse it.
     */
    private IMonitor getSDKMonitor(String pluginName){
        if(mSDKMonitors == null){
            mSDKMonitors = new HashMap<>();
        }
        IMonitor monitor = mSDKMonitors.get(pluginName);
        if(monitor == null){
            monitor = new SDKMonitorImpl(pluginName);
            mSDKMonitors.put(pluginName, monitor);
        }
        return monitor;
    }

    @Override
    public void monitorEvent(String eventName, JSONObject categoryJson, JSONObject metricJson, JSONObject extraLogJson) {
        getMonitor(extraLogJson).monitorEvent(eventName, categoryJson, metricJson, extraLogJson);
    }

    private static final String TAG = "VesselMonitor";

    /**
     * Any Throwable from the chosen monitor is printed and swallowed, so callers never see a
     * failure.
     */
    public void sendApiInvokeEvent(JSONObject category, JSONObject metric, JSONObject extra) {
        try {
            monitorEvent(MonitorConstants.SERVICE_API_DETAILS, category, metric, extra);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Reports a single error count of 1 to the analysis service; with no extra log, the event
     * always goes to the default monitor.
     */
    public void sendErrorCountEvent(){
        JSONObject metricJson = new JSONObject();
        try {
            metricJson.put("error_count", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        monitorEvent(MonitorConstants.SERVICE_ANALYSIS, null, metricJson, null);
    }
}
