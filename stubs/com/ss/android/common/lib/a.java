// Stand-in for the AppLog analytics SDK (outside code): sessions and the older event forms, each
// kept as an AppLog event.
package com.ss.android.common.lib;

import android.content.Context;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public final class a {
    private a() {
    }

    /** Starts a session. */
    public static void e(Context context) {
        AppLog.startSessionFor(context);
    }

    /** Ends the session. */
    public static void d(Context context) {
        AppLog.endSessionFor(context);
    }

    /** An event of a name and category. */
    public static void a(Context context, String name, String category) {
        c(context, category, name, null, 0, 0, null);
    }

    /** A duration event. */
    public static void b(Context context, String category, String label, long durationMillis, long count, JSONObject ext) {
        JSONObject params = ext == null ? new JSONObject() : ext;
        try {
            params.put("category", category);
            params.put("label", label);
            params.put("duration", durationMillis);
            params.put("count", count);
        } catch (Exception ignored) {
        }
        AppLog.onEvent("event_duration", params);
    }

    /** An event with category, tag, label, value and extra value. */
    public static void c(Context context, String category, String tag, String label, long value, long extValue, JSONObject ext) {
        JSONObject params = ext == null ? new JSONObject() : ext;
        try {
            params.put("category", category);
            params.put("label", label);
            params.put("value", value);
            params.put("ext_value", extValue);
        } catch (Exception ignored) {
        }
        AppLog.onEvent(tag, params);
    }
}
