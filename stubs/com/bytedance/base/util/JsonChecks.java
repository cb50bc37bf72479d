// Stand-in for the shared base utilities under com.bytedance.base (outside code), written from their callers.
package com.bytedance.base.util;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonChecks {
    private JsonChecks() {
    }

    public static boolean isArrayEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isObjectEmpty(JSONObject object) {
        return object == null || object.length() == 0;
    }
}
