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

    /**
     * Active ALog upload: flushes the log, then takes the log files of the directory written between
     * the two times (seconds). There is no APM server, so the upload is recorded as an event naming
     * those files; it succeeds when at least one file was found.
     */
    public static void b(String logDir, long startSeconds, long endSeconds, String scene,
                         com.bytedance.apm.p.e observer, com.bytedance.apm.p.d callback) {
        new Thread(() -> {
            observer.flushAlogDataToFile();
            org.json.JSONArray files = new org.json.JSONArray();
            java.io.File[] all = new java.io.File(logDir).listFiles();
            if (all != null) {
                for (java.io.File file : all) {
                    long modified = file.lastModified() / 1000;
                    if (file.isFile() && modified >= startSeconds && modified <= endSeconds + 1) {
                        files.put(file.getName());
                    }
                }
            }
            JSONObject result = new JSONObject();
            try {
                result.put("scene", scene).put("files", files);
            } catch (Exception ignored) {
            }
            record("alog_upload", scene, result);
            callback.a(files.length() > 0, result);
        }, "alog-upload").start();
    }

    /** A status event with its duration, category and extra data. */
    public static void o(String serviceName, int status, JSONObject duration, JSONObject category, JSONObject extra) {
        record("status", serviceName, status, duration, category, extra);
    }
}
