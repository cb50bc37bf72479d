// Stand-in for the settings SDK (outside code), written from the classroom's settings: reads a value of fetched settings.
package com.bytedance.news.common.settings.internal;

import org.json.JSONObject;

public final class JsonUtil {
    private JsonUtil() {
    }

    public static boolean optBoolean(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return "true".equalsIgnoreCase(String.valueOf(value)) || "1".equals(String.valueOf(value));
    }
}
