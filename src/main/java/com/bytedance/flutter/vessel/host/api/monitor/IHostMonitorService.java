/*
 * Declares what the container asks of the host's monitoring. Callers look it up in
 * VesselServiceRegistry by this type, and they skip their work or report an error when none is
 * found.
 */
package com.bytedance.flutter.vessel.host.api.monitor;

import com.bytedance.transbridgefluimpl.util.Calls;

import java.util.Map;

import org.json.JSONObject;

/**
 * The host's monitoring: crash tags, monitor events, Dart errors and log upload.
 */
public interface IHostMonitorService {
    void addTags(Map<? extends String, ? extends String> maps);

    void dynamicPackageLoadMonitor(String name, int version, long duration, long timestamp, int loadType);

    void ensureNotReachHere(Throwable e, String message);

    /**
     * HybridMonitor sends each of its events here, with the event name as the log type.
     */
    void monitorCommonLog(String logType, JSONObject log);

    void monitorDuration(String serviceName, JSONObject duration, JSONObject extra);

    /**
     * MonitorImpl forwards its events here unchanged.
     */
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorPerformance(String serviceName, String logType, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);

    void monitorStatusRate(String serviceName, int status, JSONObject extra);

    /**
     * VLErrorTraceBridge calls this with a non-null type and two maps that are never null, and the
     * callback carries the bridge's answer.
     */
    void reportDartError(String type, Map<String, String> attributes, Map<String, String> metrics,
                         Calls.RCallBack<Boolean> callBack);

    void uploadLog(String scene, int beginTime, int endTime, Calls.RCallBack<Boolean> callBack);
}
