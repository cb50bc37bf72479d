/*
 * Tags each event's category with "sdk_app_id", set to the name given at construction, then sends
 * the event on through MonitorImpl.
 */
package com.bytedance.flutter.vessel.monitor.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The monitor of one embedded Flutter app (an SDK with its own app id): its events go to the host's
 * monitor marked with that app's id.
 */
public class SDKMonitorImpl extends MonitorImpl {
    private final String mPluginName;

    public SDKMonitorImpl(String pluginName) {
        mPluginName = pluginName;
    }

    @Override
    public void monitorEvent(String eventName, JSONObject categoryJson, JSONObject metricJson, JSONObject extraLogJson) {
        // A null category is replaced by a new object. Otherwise the caller's own object is
        // changed, so the tag stays in it after the call.
        JSONObject category = categoryJson == null ? new JSONObject() : categoryJson;
        try {
            category.put("sdk_app_id", mPluginName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.monitorEvent(eventName, category, metricJson, extraLogJson);
    }
}
