// Stand-in for the APM launch-trace SDK (outside code): a() starts a launch trace, b()/h() set its
// parameters, c() adds a value, i() ends it and records it as one APM event.
package com.bytedance.apm.e0;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class c {
    private static final Map<String, Object> TRACE = new LinkedHashMap<>();
    private static long startTime;

    private c() {
    }

    public static synchronized void a() {
        TRACE.clear();
        startTime = System.currentTimeMillis();
    }

    public static synchronized void b(String key, String value) {
        TRACE.put(key, value);
    }

    public static synchronized void c(int dataType, String name, long value) {
        TRACE.put(name, value);
    }

    public static synchronized void h(String key, String value) {
        TRACE.put(key, value);
    }

    public static synchronized void i() {
        if (startTime == 0) {
            return;
        }
        TRACE.put("duration", System.currentTimeMillis() - startTime);
        com.bytedance.apm.c.record("launch_trace", "launch", new JSONObject(TRACE));
        startTime = 0;
    }
}
