package com.bytedance.flutter.vessel.monitor;

import org.json.JSONObject;

/**
 * Receives one monitoring event, split into category, metric and extra log objects.
 */
public interface IMonitor {
    void monitorEvent(String eventName, JSONObject categoryJson, JSONObject metricJson, JSONObject extraLogJson);
}
