// Stand-in for the SDK monitor (outside code): each call becomes an APM event (com.bytedance.apm.c).
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

public final class b {
    private b() {
    }

    /** An API error of a request. */
    public static void b(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        com.bytedance.apm.c.record("api_error", url, duration, sendTime, ip, traceCode, status, extra);
    }

    /** A common log of a category. */
    public static void c(String category, JSONObject log) {
        com.bytedance.apm.c.record("common_log", category, log);
    }

    /** A duration of a service. */
    public static void d(String serviceName, JSONObject duration, JSONObject extra) {
        com.bytedance.apm.c.record("duration", serviceName, duration, extra);
    }

    /** The SLA (time and status) of a request. */
    public static void g(long duration, long sendTime, String url, String ip, String traceCode, int status, JSONObject extra) {
        com.bytedance.apm.c.record("sla", url, duration, sendTime, ip, traceCode, status, extra);
    }

    /** A status with its duration of a service. */
    public static void h(String serviceName, int status, JSONObject duration, JSONObject extra) {
        com.bytedance.apm.c.record("status_duration", serviceName, status, duration, extra);
    }

    /** A status of a service. */
    public static void i(String serviceName, int status, JSONObject extra) {
        com.bytedance.apm.c.record("status", serviceName, status, extra);
    }
}
