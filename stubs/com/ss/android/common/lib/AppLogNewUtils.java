// Stand-in for the AppLog analytics SDK (outside code): sends an event (kept by AppLog).
package com.ss.android.common.lib;

import android.os.Bundle;

import com.ss.android.common.applog.AppLog;

import org.json.JSONObject;

public final class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
        AppLog.onEvent(event, params);
    }

    /** An event whose parameters come in a Bundle. */
    public static void b(String event, Bundle params) {
        JSONObject json = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(params.get(key)));
                } catch (Exception ignored) {
                }
            }
        }
        AppLog.onEvent(event, json);
    }
}
