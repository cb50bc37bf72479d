/*
 * Static wrappers around one shared Gson instance taken from BridgeJson when the class loads. It
 * also has helpers that read a key from a Gson JsonObject and fall back to a default. Both Java
 * null and JsonNull count as absent. The private constructor throws, so no instance can be made.
 */
package com.bytedance.flutter.vessel.utils;

import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class GsonUtils {

    public static Gson gson;

    static {
        gson = BridgeJson.getInstance();
    }

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private GsonUtils() throws IllegalAccessException {
        throw new IllegalAccessException("illegal access constructor");
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        T data;
        data = gson.fromJson(json, cls);
        return data;
    }

    public static <K, V> Map<K, V> fromJsonToMap(JsonElement json) {
        // Uses raw Map.class, so the K and V type arguments are not checked against what Gson
        // produces.
        return GsonUtils.fromJson(json, Map.class);
    }

    public static JSONObject getJSONObject(JsonObject jsonObject, String key, JSONObject defaultValue) {
        JsonElement element = jsonObject.get(key);
        JSONObject jsonObj = null;
        if (!GsonUtils.isNull(element)) {
            Object value = element;
            try {
                // Re-parses the element's JSON text with org.json. If the value is not an object,
                // such as an array or a number, the JSONException is printed and the default is
                // returned.
                jsonObj = new JSONObject(value.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObj == null ? defaultValue : jsonObj;
    }

    public static String getString(JsonObject jsonObject, String key, String defaultValue) {
        JsonElement element = jsonObject.get(key);
        String value = null;
        if (!GsonUtils.isNull(element)) {
            // getAsString throws UnsupportedOperationException for a JSON object, and that
            // exception is not caught here.
            value = element.getAsString();
        }

        return value == null ? defaultValue : value;
    }

    public static boolean isNotNull(JsonElement jsonElement) {
        return !isNull(jsonElement);
    }

    public static boolean isNull(JsonElement jsonElement) {
        return jsonElement == null || jsonElement == JsonNull.INSTANCE;
    }

    public static <T> String toJson(T data) {
        String json;
        json = gson.toJson(data);

        return json;
    }

    public static <T> JsonElement toJsonElement(T data) {
        JsonElement element;
        element = gson.toJsonTree(data);
        return element;
    }

    public static <T> T fromJson(JsonElement element, Class<T> cls) {
        T data;
        data = gson.fromJson(element, cls);
        return data;
    }

    public static <T> T fromJson(JsonElement element, Type cls) {
        T data;
        data = gson.fromJson(element, cls);
        return data;
    }

    /**
     * A null string maps to JsonNull instead of throwing; malformed text still throws from the
     * parser.
     */
    public static JsonElement fromJson(String json) {
        if (json == null) {
            return JsonNull.INSTANCE;
        }
        JsonParser parser = new JsonParser();
        return parser.parse(json);
    }

}
