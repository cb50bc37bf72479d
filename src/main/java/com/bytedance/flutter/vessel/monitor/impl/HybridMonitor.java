/*
 * Turns each event of a hybrid page into one common log for IHostMonitorService, or drops the
 * event silently when the registry has no such service.
 */
package com.bytedance.flutter.vessel.monitor.impl;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.monitor.IMonitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The monitor of hybrid pages: each event goes to the host as one common log of its name, holding
 * its category, metric and extra.
 */
public class HybridMonitor implements IMonitor {
    @Override
    public void monitorEvent(String eventName, JSONObject categoryJson, JSONObject metricJson, JSONObject extraLogJson) {
        IHostMonitorService service = VesselServiceRegistry.getService(IHostMonitorService.class);
        if (service == null) {
            return;
        }
        JSONObject log = new JSONObject();
        // The three parts go under fixed keys. A failure while putting them is only printed, and
        // the log is still sent with whatever was added.
        try {
            log.put("category", categoryJson);
            log.put("metric", metricJson);
            log.put("extra", extraLogJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        service.monitorCommonLog(eventName, log);
    }
}
