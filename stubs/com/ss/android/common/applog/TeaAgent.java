// Stand-in for the AppLog analytics SDK (outside code): a copy of its header (ids and app values).
package com.ss.android.common.applog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class TeaAgent {
    private TeaAgent() {
    }

    public static JSONObject getHeaderCopy() {
        Map<String, String> header = new HashMap<>();
        AppLog.H0(header);
        return new JSONObject(header);
    }

    /** Forgets the device and install ids (the reason is only logged). */
    public static void clearDidAndIid(android.content.Context context, String reason) {
        android.util.Log.i("TeaAgent", "clear did and iid: " + reason);
        com.ss.android.deviceregister.f.clear(context);
    }
}
