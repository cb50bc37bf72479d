/*
 * Static helpers that turn monitoring data into JSONObjects and pass them to the reporting calls
 * of b, c and com.bytedance.apm.c. Map input goes through mapToJson, and optional extras are
 * nested under an "extra" key, either by wrapExtra or inline. Most report methods first write one
 * info line through logMetric or logSendEvent. The only shared state is appName, which
 * reportDebugLog fills lazily from the app's string resources.
 */
package com.bytedance.ep.business_utils.monitor;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.apm.e0.c;
import com.bytedance.ep.base.R;
import com.bytedance.ep.utils.ContextSupplier;
import com.bytedance.ep.utils.log.Logger;
import com.bytedance.framwork.core.monitor.b;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorHelper {

    /**
     * Stays empty until reportDebugLog resolves R.string.app_name. While it is empty, that method
     * looks it up again on every call, and once set it serves as the service name of the debug
     * report.
     */
    private static String appName = "";

    /**
     * Writes the send arguments as one comma-separated key=value line at info level; a null URL,
     * IP or JSON prints as "null".
     */
    private static void logSendEvent(
            final String method,
            final long sendDuratio,
            final long sendTime,
            final String sendUrl,
            final String sendIp,
            final String traceCode,
            final int status,
            final JSONObject extJson) {
        Logger.i("MonitorHelper",
                "method=" + method + ","
                        + "sendDuratio=" + sendDuratio + ","
                        + "sendTime=" + sendTime + ","
                        + "sendUrl=" + sendUrl + ","
                        + "sendIp=" + sendIp + ","
                        + "traceCode=" + traceCode + ","
                        + "status=" + status + ","
                        + "extJson=" + extJson);
    }

    /**
     * Same one-line log for metric reports. Callers pass null or 0 for fields they do not use; for
     * example, reportDurationJson fills only method, key, duration and logJson.
     */
    private static void logMetric(final String method,
                                  final String type,
                                  final String key,
                                  final String value0,
                                  final float value,
                                  final String traceCode,
                                  final int status,
                                  final JSONObject duration,
                                  final JSONObject logJson) {
        Logger.i("MonitorHelper",
                "method=" + method + ","
                        + "type=" + type + ","
                        + "key=" + key + ","
                        + "value0=" + value0 + ","
                        + "value=" + value + ","
                        + "traceCode=" + traceCode + ","
                        + "status=" + status + ","
                        + "duration=" + duration + ","
                        + "logJson=" + logJson);
    }

    /**
     * This method and setApmParam, reportApmValue, setApmInfo and stopApm forward their arguments
     * to c unchanged, with no logging or checks.
     */
    public static void startApm() {
        c.a();
    }

    public static void setApmParam(String key, String v) {
        c.b(key, v);
    }

    public static void reportApmValue(int dataType, String name, long value) {
        c.c(dataType, name, value);
    }


    /**
     * Always returns a non-null object. It is empty when extra is null or has no entries, and
     * otherwise {"extra": {...}}; for example, {page=home} becomes {"extra":{"page":"home"}}.
     */
    private static JSONObject wrapExtra(Map<String, Object> extra) {
        JSONObject logJson = new JSONObject();
        if (null != extra && extra.size() > 0) {
            JSONObject eJson = mapToJson(extra);
            try {
                logJson.put("extra", eJson);
            } catch (JSONException e) {
                Logger.e("MonitorHelper", "monitorDuration", e);
            }
        }
        return logJson;
    }

    /**
     * Returns null only for a null map. Each entry is put separately, so an entry JSONObject
     * rejects, such as a NaN or infinite number, is skipped after its stack trace prints, while
     * the other entries still go in.
     */
    private static JSONObject mapToJson(Map<String, Object> category) {
        if (null == category) {
            return null;
        }

        JSONObject categoryJSON = new JSONObject();
        for (Map.Entry<String, Object> entry : category.entrySet()) {
            try {
                categoryJSON.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return categoryJSON;
    }

    /**
     * Logged as "monitorApiError"; all seven arguments go to b.b unchanged, and extJson is not
     * wrapped.
     */
    public static void reportApiError(final long sendDuration,
                                      final long sendTime,
                                      final String sendUrl,
                                      final String sendIp,
                                      final String traceCode,
                                      final int status,
                                      final JSONObject extJson) {
        logSendEvent("monitorApiError", sendDuration, sendTime, sendUrl, sendIp, traceCode, status,
                extJson);
        b.b(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
    }

    /**
     * A non-null eventJson gets the "service" key written into the caller's own object; a null one
     * is replaced by a fresh object. An empty service adds no key. This method writes no local log
     * line and does not nest the event under "extra".
     */
    public static void reportServiceLog(final String category,
                                        final String service,
                                        final JSONObject eventJson) {
        JSONObject logJson = null == eventJson ? new JSONObject() : eventJson;
        try {
            if (!TextUtils.isEmpty(service)) {
                logJson.put("service", service);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        b.c(category, logJson);
    }

    /**
     * Nests the event as {"extra": eventJson}. A null eventJson leaves logJson null, and that null
     * is both logged and sent to b.c.
     */
    public static void reportCommonLog(final String category,
                                       final JSONObject eventJson) {
        JSONObject logJson = null;
        if (null != eventJson) {
            try {
                logJson = new JSONObject();
                logJson.put("extra", eventJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logMetric("monitorCommonLog", category, null, null, 0, null, 0, null, logJson);
        b.c(category, logJson);
    }

    /**
     * Sends a status-0 record under the app name, shaped
     * {"extra":{"tag":..,"msg":..,"stackTrace":..}}; nothing is sent while the name resolves to
     * empty.
     */
    public static void reportDebugLog(final String tag, final String msg, Throwable throwable) {
        if (TextUtils.isEmpty(appName)) {
            // Needs ContextSupplier to already hold the application context.
            appName = ContextSupplier.INSTANCE.getApplicationContext().getResources()
                    .getString(R.string.app_name);
        }
        if (TextUtils.isEmpty(appName)) {
            return;
        }
        // Null tag or msg become "", so both keys are always present; stackTrace is added only
        // when a throwable is given.
        String safeTag = null != tag ? tag : "";
        String safeMsg = null != msg ? msg : "";

        Map<String, Object> category = new HashMap<>();
        category.put("tag", safeTag);
        category.put("msg", safeMsg);
        if (null != throwable) {
            category.put("stackTrace", Log.getStackTraceString(throwable));
        }

        JSONObject logJson = mapToJson(category);

        JSONObject log = new JSONObject();
        try {
            log.put("extra", logJson);
        } catch (JSONException e) {
            Logger.e("MonitorHelper", "monitorDebugLog", e);
        }

        logMetric("monitorDebugLog", null, null, category.toString(), 0, null, 0, null, log);
        b.i(appName, 0, log);
    }

    /**
     * Widening to float keeps integers exact only up to 2^24; for example, 16777217 arrives as
     * 16777216.0.
     */
    public static void reportDurationValue(final String serviceName, final long value,
                                           final Map<String, Object> extra) {
        reportDurationValue(serviceName, (float) value, extra);
    }

    /**
     * Wraps the value as {"duration": value}. A NaN or infinite value is dropped by mapToJson,
     * which sends an empty category.
     */
    public static void reportDurationValue(final String serviceName, final float value,
                                           final Map<String, Object> extra) {
        Map<String, Object> category = new HashMap<>();
        category.put("duration", value);
        reportDurationMaps(serviceName, category, extra);
    }

    /**
     * A null category stops here, with nothing logged or sent. A null or empty extra still sends,
     * with an empty log object.
     */
    public static void reportDurationMaps(final String serviceName,
                                          final Map<String, Object> category,
                                          final Map<String, Object> extra) {
        if (null == category) {
            return;
        }

        JSONObject categoryJSon = mapToJson(category);
        JSONObject logJson = wrapExtra(extra);
        reportDurationJson(serviceName, categoryJSon, logJson);
    }

    /**
     * Both objects are sent as given, without nesting; the local log comes before b.d.
     */
    public static void reportDurationJson(final String serviceName,
                                          final JSONObject category,
                                          final JSONObject extraLog) {
        logMetric("monitorDuration", null, serviceName, null, 0, null, 0, category, extraLog);
        b.d(serviceName, category, extraLog);
    }

    /**
     * Logs under the tag "TAG", and only when Logger's level is INFO or lower, then passes the
     * four objects unchanged to com.bytedance.apm.c.j.
     */
    public static void reportCategoryMetric(String serviceName, JSONObject category,
                                            JSONObject metric, JSONObject extraLog) {
        if (Logger.getLogLevel() <= Log.INFO) {
            Logger.i("TAG", "method=" + serviceName + ","
                    + "category=" + category + ","
                    + "metric=" + metric + ","
                    + "extraLog=" + extraLog);
        }
        com.bytedance.apm.c.j(serviceName, category, metric, extraLog);
    }

    /**
     * Same path as reportApiError, but logged as "monitorSLA" and sent through b.g.
     */
    public static void reportSla(final long sendDuration,
                                 final long sendTime,
                                 final String sendUrl,
                                 final String sendIp,
                                 final String traceCode,
                                 final int status,
                                 final JSONObject extJson) {
        logSendEvent("monitorSLA", sendDuration, sendTime, sendUrl, sendIp, traceCode, status,
                extJson);
        b.g(sendDuration, sendTime, sendUrl, sendIp, traceCode, status, extJson);
    }

    /**
     * Stores the value under "duration", the same shape reportDurationValue builds, and adds the
     * status.
     */
    public static void reportStatusValue(final String serviceName,
                                         final int status,
                                         final float value,
                                         final Map<String, Object> extra) {
        Map<String, Object> categoryMap = new HashMap<>();
        categoryMap.put("duration", value);
        reportStatusMaps(serviceName, status, categoryMap, extra);
    }

    /**
     * There is no null check here, unlike reportDurationMaps: a null category becomes a null
     * categorySon, which is logged and passed to b.h.
     */
    public static void reportStatusMaps(final String serviceName,
                                        final int status,
                                        final Map<String, Object> category,
                                        final Map<String, Object> extra) {
        JSONObject categorySon = mapToJson(category);
        JSONObject logJson = wrapExtra(extra);

        logMetric("monitorStatusAndDuration", null, serviceName, null, 0, null, status,
                categorySon, logJson);
        b.h(serviceName, status, categorySon, logJson);
    }

    /**
     * A null category sends null here, not an empty object.
     */
    public static void reportStatusRate(final String serviceName,
                                        final int status,
                                        final JSONObject category) {
        JSONObject logJSon = null;
        if (null != category) {
            try {
                logJSon = new JSONObject();
                logJSon.put("extra", category);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        logMetric("monitorStatusRate", null, serviceName, null, 0, null, status, null, logJSon);
        b.i(serviceName, status, logJSon);
    }

    /**
     * Like reportStatusRate, but built with wrapExtra, so a null or empty map sends an empty
     * object instead of null.
     */
    public static void reportStatusRateMap(final String serviceName,
                                           final int status,
                                           final Map<String, Object> category) {

        JSONObject logJSon = wrapExtra(category);
        logMetric("monitorStatusRate", null, serviceName, null, 0, null, status, null, logJSon);
        b.i(serviceName, status, logJSon);
    }

    public static void setApmInfo(String key, String value) {
        c.h(key, value);
    }

    public static void stopApm() {
        c.i();
    }
}
