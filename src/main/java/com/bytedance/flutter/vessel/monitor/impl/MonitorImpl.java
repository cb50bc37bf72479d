/*
 * Passes events unchanged to IHostMonitorService.monitorEvent. The service is looked up on every
 * call, so a service registered later is still used. With none registered, the event is dropped
 * without an error.
 */
package com.bytedance.flutter.vessel.monitor.impl;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.monitor.IMonitor;

import org.json.JSONObject;

/**
 * The app's own monitor: events go to the host's monitor service, when the host has one.
 */
public class MonitorImpl implements IMonitor {
    @Override
    public void monitorEvent(String eventName, JSONObject categoryJson, JSONObject metricJson, JSONObject extraLogJson) {
        IHostMonitorService service = VesselServiceRegistry.getService(IHostMonitorService.class);
        if (service != null) {
            service.monitorEvent(eventName, categoryJson, metricJson, extraLogJson);
        }
    }
}
