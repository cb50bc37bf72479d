// Stand-in for the AppLog analytics SDK (outside code). start() registers the device (ids made and
// kept by deviceregister.f) and tells the config-update listeners once the main thread is free (the
// app's start has then set up its network); events are kept in memory (the latest 1000, events())
// and logged, as there is no analytics server; the common parameters (ids, aid, version, channel)
// are added to request URLs and headers.
package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ss.android.deviceregister.f;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {
    private static final int MAX_EVENTS = 1000;
    private static final LinkedList<JSONObject> EVENTS = new LinkedList<>();
    private static final List<j> CONFIG_LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile g0 config;
    private static volatile z.a storeListener;
    private static volatile String sessionId = "";
    private static volatile String userId = "";

    private AppLog() {
    }

    /** The app's switches of what may be collected. */
    public interface n {
        boolean a();

        boolean b();

        boolean c();
    }

    /** Told when the device registration (and so the config) is updated. */
    public interface j {
        void onConfigUpdate();

        void a(JSONObject config);

        void b(boolean changed);
    }

    static void start(g0 newConfig) {
        config = newConfig;
        if (newConfig != null && newConfig.context != null) {
            o1(newConfig.context);
        }
    }

    /** Registers the device and tells the config listeners later on the main thread, as a registration's answer comes. */
    public static void o1(Context context) {
        f.register(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (j listener : CONFIG_LISTENERS) {
                listener.onConfigUpdate();
            }
        });
    }

    /** Adds a config-update listener. */
    public static void M1(j listener) {
        if (listener != null) {
            CONFIG_LISTENERS.add(listener);
        }
    }

    /** Sets the event store listener. */
    public static void C1(z.a listener) {
        storeListener = listener;
    }

    public static String getServerDeviceId() {
        return f.getDeviceId();
    }

    /** The device id. */
    public static String I0() {
        return f.getDeviceId();
    }

    /** The install id. */
    public static String B0() {
        return f.getInstallId();
    }

    /** The current session id. */
    public static String J0() {
        return sessionId;
    }

    /** The signed-in user id ("" when none). */
    public static String N0() {
        return userId;
    }

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static void startSessionFor(Context context) {
        sessionId = UUID.randomUUID().toString();
    }

    public static void endSessionFor(Context context) {
        sessionId = "";
    }

    /** Flushes the events (they stay in memory here). */
    public static void i2() {
        Log.d("AppLog", "flush " + events().size() + " events");
    }

    /** Keeps one event. */
    public static void onEvent(String event, JSONObject params) {
        JSONObject record = new JSONObject();
        try {
            record.put("event", event);
            record.put("params", params == null ? new JSONObject() : params);
            record.put("session_id", sessionId);
            record.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
        }
        synchronized (EVENTS) {
            EVENTS.add(record);
            if (EVENTS.size() > MAX_EVENTS) {
                EVENTS.removeFirst();
            }
        }
        Log.d("AppLog", record.toString());
    }

    public static List<JSONObject> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void recordMiscLog(Context context, String logType, JSONObject log) {
        onEvent("misc_log_" + logType, log);
    }

    /** The common parameters: ids and the app's values. */
    public static void putCommonParams(Map<String, String> params) {
        params.put("device_id", f.getDeviceId());
        params.put("iid", f.getInstallId());
        params.put("device_platform", "android");
        g0 current = config;
        if (current != null && current.client != null) {
            params.put("aid", String.valueOf(current.client.a()));
            params.put("version_code", String.valueOf(current.client.getVersionCode()));
            params.put("update_version_code", String.valueOf(current.client.getUpdateVersionCode()));
            params.put("channel", String.valueOf(current.client.getChannel()));
            params.put("app_name", String.valueOf(current.client.getAppName()));
        }
    }

    /** The header: the common parameters and this install's openudid. */
    public static void H0(Map<String, String> header) {
        putCommonParams(header);
        g0 current = config;
        if (current != null && current.context != null) {
            android.content.SharedPreferences prefs =
                    current.context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
            String openUdid = prefs.getString("openudid", null);
            if (openUdid == null) {
                openUdid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                prefs.edit().putString("openudid", openUdid).apply();
            }
            header.put("openudid", openUdid);
        }
    }

    /** The URL with the common parameters added. */
    public static String T(String url, boolean checkLocale) {
        if (url == null) {
            return null;
        }
        Map<String, String> params = new LinkedHashMap<>();
        putCommonParams(params);
        Uri.Builder builder = Uri.parse(url).buildUpon();
        Uri parsed = Uri.parse(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (parsed.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
