// Stand-in for the IM SDK (outside code): the app's monitor of the client.
package com.bytedance.im.core.metric;

import java.util.Map;

import org.json.JSONObject;

public interface IImMonitor {
    boolean hasTeaEventChance(String eventName, float ratio);

    void monitorApiError(long startTime, long endTime, String serviceName, String apiName, String metric, int errorCode, JSONObject extra);

    void monitorCommonLog(String serviceName, String logType, JSONObject log);

    void monitorDebugLog(String tag, String content, Throwable throwable);

    void monitorDuration(String category, JSONObject log, JSONObject metric);

    void monitorException(Throwable throwable);

    void monitorIMEvent(String name, String what, Map<String, Object> eventMap, Map<String, Object> extraMap);

    void monitorInfoLog(String tag, String content, Throwable throwable);

    void monitorObject(Object object);

    void monitorOnCount(String category, String name, float value);

    void monitorSLA(long startTime, long endTime, String serviceName, String apiName, String metric, int errorCode, JSONObject extra);

    void monitorStatusRate(String monitorName, int statusType, JSONObject extra);

    void monitorTeaEvent(String event, JSONObject params);

    void monitorTeaEvent(String event, JSONObject params, float ratio);

    void monitorTeaEvent(String event, JSONObject params, boolean flag);
}
