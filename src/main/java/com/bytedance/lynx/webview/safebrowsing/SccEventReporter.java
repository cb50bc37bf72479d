/*
 * Turns cloud-service responses and URL check results into statistics events sent through
 * EventStatistics. reportCloudService copies the status and error fields from the response, or
 * empty strings when it is null. It adds the request cost and time since app start, tagged source
 * native. reportUrlCheck copies fields of a UrlCheckResult, tagged source sdk. A JSON error is
 * logged and that event is dropped.
 */
package com.bytedance.lynx.webview.safebrowsing;

import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.http.HttpResponse2;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.EventType;
import com.bytedance.lynx.webview.safebrowsing.result.UrlCheckResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SccEventReporter {

    public static void reportCloudService(EventType eventType, HttpResponse2 response, long cost, long start2ResponseCost) {
        String statusCode = "";
        String errorCode = "";
        String errorMsg = "";
        if (response != null) {
            // If a field is itself null, JSONObject.put removes the key, so the event then lacks
            // it.
            statusCode = response.statusCode;
            errorCode = response.errorCode;
            errorMsg = response.errorMessage;
        }
        try {
            JSONObject logObj = new JSONObject();
            logObj.put("scc_status_code", statusCode);
            logObj.put("scc_error_code", errorCode);
            logObj.put("scc_error_msg", errorMsg);
            logObj.put("scc_cost_time", cost);
            logObj.put("scc_app_start_time", start2ResponseCost);
            logObj.put("source_context", "native");
            EventStatistics.sendEvent(eventType.getEventCode(), logObj);
        } catch (JSONException e) {
            DownloadLogger.error("TTSccCloudServiceUtils report cloud service error: " + e);
        }
    }

    public static void reportUrlCheck(EventType eventType, UrlCheckResult result) {
        try {
            JSONObject logObj = new JSONObject();
            // result must be non-null; its fields are copied as they stand, without checks.
            logObj.put("url", result.url);
            logObj.put("label", result.label);
            logObj.put("passed_time", result.passedTime);
            logObj.put("code", result.code);
            logObj.put("logid", result.logId);
            logObj.put("reason", result.reason);
            logObj.put("source_context", "sdk");
            EventStatistics.sendEvent(eventType.getEventCode(), logObj);
        } catch (JSONException e) {
            DownloadLogger.error("TTSccCloudServiceUtils report cloud service error: " + e);
        }
    }

}
