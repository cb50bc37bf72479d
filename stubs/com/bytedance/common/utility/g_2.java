// Stand-in for the common utility library (outside code): JSON helpers.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public final class g_2 {
    private g_2() {
    }

    /** Puts the value into the object; a value JSON refuses (NaN) is left out. */
    public static void a(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
