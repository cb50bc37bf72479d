// Stand-in for the APM monitor SDK (outside code): there is no APM server, so each monitor event
// is kept in memory (the latest 500) and logged; recorded() lists them.
package com.bytedance.apm;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class c {
    private static final int MAX_EVENTS = 500;
    private static final LinkedList<JSONObject> EVENTS = new LinkedList<>();

    private c() {
    }

    /** Records one event of a kind ("metric", "status", "log", ...) for a service. */
    public static void record(String kind, String service, Object... data) {
        JSONObject event = new JSONObject();
        try {
            event.put("kind", kind);
            event.put("service", service);
            for (int i = 0; i < data.length; i++) {
                event.put("data" + i, data[i] == null ? JSONObject.NULL : data[i]);
            }
        } catch (Exception ignored) {
        }
        synchronized (EVENTS) {
            EVENTS.add(event);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
        Log.d("ApmMonitor", event.toString());
    }

    public static List<JSONObject> recorded() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    /** A custom log event. */
    public static void f(String logType, JSONObject log) {
        record("log", logType, log);
    }

    /** A metric event: category, metric and extra data of a service. */
    public static void j(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        record("metric", serviceName, category, metric, extra);
    }

    /** A status event with its duration, category and extra data. */
    public static void o(String serviceName, int status, JSONObject duration, JSONObject category, JSONObject extra) {
        record("status", serviceName, status, duration, category, extra);
    }
}
