/*
 * Helpers over org.json objects: shallow merges into an existing object, several ways to copy one,
 * and null-tolerant lookups through nested objects. The copies use a key-list constructor, a
 * per-key copy, a string round trip, or a recursive deep copy. Where copying fails, most helpers
 * hand back the source object instead of throwing, but copyJson and putAllNonNull let
 * JSONException reach the caller. deepCopyJson and deepCopyJsonArray call each other to walk mixed
 * nesting of objects and arrays.
 */
package com.bytedance.apm.util;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static void putAllJson(JSONObject base, JSONObject addJson) {
        if (base == null || addJson == null) {
            return;
        }
        if (addJson.length() <= 0) {
            return;
        }
        try {
            Iterator<String> keys = addJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object originValue = addJson.get(key);
                // put replaces any value base already holds under the same key, so addJson wins on
                // conflicts; a JSONException stops the loop and keeps the keys copied so far.
                base.put(key, originValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static JSONObject copyJsonByKeys(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        List<String> jsonKeys = new LinkedList<>();
        Iterator<String> iterator = jsonObject.keys();
        if (iterator == null) {
            return null;
        }
        while (iterator.hasNext()) {
            jsonKeys.add(iterator.next());
        }

        try {
            // Every key of the source is listed, so the new object carries all of its entries; if
            // construction throws, the source object itself is returned.
            return new JSONObject(jsonObject, jsonKeys.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
            return jsonObject;
        }
    }

    public static JSONObject copyJson(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        Iterator<String> keys = jsonObject.keys();
        if (keys == null) {
            return null;
        }

        JSONObject target = new JSONObject();

        while (keys.hasNext()) {
            String key = keys.next();
            // opt gives the stored value as it is, so explicit JSON nulls carry over and nested
            // objects and arrays are not recursed into, unlike deepCopyJson.
            target.put(key, jsonObject.opt(key));
        }

        return target;
    }

    /**
     * Copies every non-null value of addJson into base and returns base.
     */
    public static JSONObject putAllNonNull(JSONObject base, JSONObject addJson) throws JSONException {
        // Unlike putAllJson, a null argument gives a null result instead of a silent no-op.
        if (base == null || addJson == null) {
            return null;
        }
        Iterator<String> keys = addJson.keys();
        if (keys == null) {
            return null;
        }
        while (keys.hasNext()) {
            String key = keys.next();
            // isNull is true both for a missing key and for a JSON null value, so a null in
            // addJson never overwrites a value in base.
            if (!addJson.isNull(key)) {
                base.put(key, addJson.opt(key));
            }
        }
        return base;
    }


    public static JSONObject reparseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        try {
            // Serializing and parsing again builds fresh nested objects; any Throwable on the way
            // makes the method return the input object instead.
            String content = jsonObject.toString();
            return new JSONObject(content);
        } catch (Throwable t) {
            return jsonObject;
        }
    }

    public static boolean isEmpty(JSONObject jsonObject) {
        return jsonObject == null || jsonObject.length() == 0;
    }

    public static boolean optNestedBoolean(JSONObject jsonObject, String outerKey, String key, boolean defaultValue) {
        if (jsonObject == null) {
            return defaultValue;
        }
        // optJSONObject gives null when the outer key is missing or not an object, and optBoolean
        // falls back on a missing or unconvertible inner key, so defaultValue comes back in each
        // case.
        JSONObject inner = jsonObject.optJSONObject(outerKey);
        if (inner == null) {
            return defaultValue;
        }
        return inner.optBoolean(key, defaultValue);
    }

    public static int optNestedInt(JSONObject jsonObject, String outerKey, String innerKey, String key) {
        // With keys a, b, c, the input {"a":{"b":{"c":5}}} gives 5; if any level is missing, the
        // result is 0.
        JSONObject inner = optNestedJsonObject(jsonObject, outerKey, innerKey);
        if (inner == null) {
            return 0;
        }
        return inner.optInt(key, 0);
    }

    @Nullable
    public static JSONObject optNestedJsonObject(JSONObject jsonObject, String outerKey, String innerKey) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject outer = jsonObject.optJSONObject(outerKey);
        if (outer == null) {
            return null;
        }
        // Null comes back when either level is absent or is not an object.
        return outer.optJSONObject(innerKey);
    }

    public static JSONObject copyJsonSafe(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Iterator<String> keys = jsonObject.keys();
        if (keys == null) {
            return null;
        }

        try {
            JSONObject target = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                // This is the same per-key copy as copyJson, but a failure returns the source
                // object instead of throwing.
                target.put(key, jsonObject.opt(key));
            }

            return target;
        } catch (Exception e) {
            return jsonObject;
        }
    }

    /**
     * jsonObject 深拷贝
     */
    public static JSONObject deepCopyJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        Iterator<String> keys = jsonObject.keys();
        if (keys == null) {
            return jsonObject;
        }
        try {
            JSONObject target = new JSONObject();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                // Nested objects and arrays go through the recursive copies, so the result gets
                // its own containers. Strings, numbers, booleans and JSONObject.NULL are put as
                // they are.
                if (value instanceof JSONObject) {
                    JSONObject jsonValue = deepCopyJson((JSONObject) value);
                    target.put(key, jsonValue);
                } else if (value instanceof JSONArray) {
                    JSONArray jsonArray = deepCopyJsonArray((JSONArray) value);
                    target.put(key, jsonArray);
                } else {
                    target.put(key, value);
                }
            }
            return target;
        } catch (Throwable t) {
            // A failure at this level returns the whole source object, so the caller gets either a
            // full copy of this level or the original itself.
            return jsonObject;
        }
    }

    /**
     * jsonArray 深拷贝
     */
    public static JSONArray deepCopyJsonArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        int size = jsonArray.length();
        // An empty array is returned as is rather than copied, so an empty nested array stays
        // shared between the source and the copy.
        if (size == 0) return jsonArray;

        try {
            JSONArray copy = new JSONArray();
            for (int i = 0; i < size; i++) {
                Object object = jsonArray.get(i);
                if (object instanceof JSONObject) {
                    copy.put(deepCopyJson((JSONObject) object));
                } else if (object instanceof JSONArray) {
                    copy.put(deepCopyJsonArray((JSONArray) object));
                } else {
                    copy.put(object);
                }
            }
            return copy;
        } catch (Throwable t) {
            // fall back to the original array
        }
        // This is reached only after a Throwable, so the original array is returned in place of a
        // partial copy.
        return jsonArray;
    }

}
