/*
 * Gives the bridge one shared Gson and helpers that read optional, typed fields from JSON trees.
 * Each opt method returns the field only when it exists and has the matching JSON kind; otherwise
 * it returns the default or null. getInstance builds the Gson lazily with adapters for three jobs:
 * turning generic maps and lists into plain Java values with whole numbers as longs,
 * round-tripping org.json objects and arrays through their text, and writing byte arrays as Base64
 * strings. setGson can replace that instance.
 */
package com.bytedance.transbridgefluimpl.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeJson {

    /**
     * Built on first use by getInstance and replaceable through setGson; every static conversion
     * helper below reads it.
     */
    private static Gson sGsonInstance;

    public static boolean isEmpty(JsonElement element) {
        // Covers both an absent element and any JsonNull instance.
        return element == null || element.isJsonNull();
    }

    public static boolean isNull(JsonElement element) {
        // Compares by identity with the shared JsonNull.INSTANCE, so a separately created JsonNull
        // counts as not null here even though isEmpty reports it empty.
        return element == null || element == JsonNull.INSTANCE;
    }

    public static Boolean optBoolean(JsonObject json, String name, Boolean defaultValue) {
        // Only a real JSON boolean is returned; the string "true" or the number 1 falls back to
        // the default.
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        if (!primitive.isBoolean()) {
            return defaultValue;
        }
        return primitive.getAsBoolean();
    }

    public static double optDouble(JsonObject json, String name, double defaultValue) {
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        // Numbers only; a numeric string such as "1.5" gives the default.
        if (!primitive.isNumber()) {
            return defaultValue;
        }
        return primitive.getAsDouble();
    }

    public static float optFloat(JsonObject json, String name, float defaultValue) {
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        if (!primitive.isNumber()) {
            return defaultValue;
        }
        // Narrowed to float, so for example 16777217 comes back as 16777216.
        return primitive.getAsFloat();
    }

    public static int optInt(JsonObject json, String name, int defaultValue) {
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        if (!primitive.isNumber()) {
            return defaultValue;
        }
        // A fractional number is cut to its integer part, so 2.7 gives 2.
        return primitive.getAsInt();
    }

    public static JsonArray optJsonArray(JsonObject json, String name) {
        // json must not be null, because the lookup dereferences it directly; a field holding
        // another kind, such as a string, gives null just like an absent one.
        JsonElement element = json.get(name);
        if (element == null) {
            return null;
        }
        if (!element.isJsonArray()) {
            return null;
        }
        return element.getAsJsonArray();
    }

    public static JsonObject optJsonObject(JsonObject json, String name) {
        // Same lookup as optJsonArray, accepting only an object.
        JsonElement element = json.get(name);
        if (element == null) {
            return null;
        }
        if (!element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject();
    }

    public static JsonPrimitive optJsonPrimitive(JsonObject json, String name) {
        // Shared by the scalar opt methods; arrays, objects and JSON null all give null here,
        // which those methods treat as absent.
        JsonElement element = json.get(name);
        if (element == null) {
            return null;
        }
        if (!element.isJsonPrimitive()) {
            return null;
        }
        return element.getAsJsonPrimitive();
    }

    public static Long optLong(JsonObject json, String name, Long defaultValue) {
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        if (!primitive.isNumber()) {
            return defaultValue;
        }
        // Returned boxed, and the default may itself be null, so a caller can tell an absent field
        // from a present one.
        return primitive.getAsLong();
    }

    public static String optString(JsonObject json, String name, String defaultValue) {
        JsonPrimitive primitive = optJsonPrimitive(json, name);
        if (primitive == null) {
            return defaultValue;
        }
        // Only JSON strings match; a number such as 42 is not converted to "42" and gives the
        // default.
        if (!primitive.isString()) {
            return defaultValue;
        }
        return primitive.getAsString();
    }

    public static <T> T fromJson(JsonElement jsonElement, Class<T> clazz) {
        // The fromJson overloads delegate to the current shared Gson, so they use the custom
        // adapters or whatever setGson installed.
        return getInstance().fromJson(jsonElement, clazz);
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        return getInstance().fromJson(jsonStr, clazz);
    }

    public static <T> T fromJson(String jsonStr, Type type) {
        return getInstance().fromJson(jsonStr, type);
    }

    public static Gson getInstance() {
        // The first caller builds the instance while holding the class lock and rechecks inside
        // it; later callers return the stored instance without locking.
        if (sGsonInstance == null) {
            synchronized (BridgeJson.class) {
                if (sGsonInstance == null) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    // Registered for the exact Map<String, Object> and List<Object> types, so only
                    // those type tokens use the long-preserving readers; other map or list types
                    // keep Gson's defaults.
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                    }.getType(), new MapDeserializerDoubleAsIntFix());
                    gsonBuilder.registerTypeAdapter(new TypeToken<List<Object>>() {
                    }.getType(), new ListDeserializerDoubleAsIntFix());
                    gsonBuilder.registerTypeAdapter(JSONObject.class, new JSONObjectAdapter());
                    gsonBuilder.registerTypeAdapter(JSONArray.class, new JSONArrayAdapter());
                    // A hierarchy adapter, so byte[] fields anywhere in a model are written and
                    // read as Base64 text.
                    gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
                    sGsonInstance = gsonBuilder.create();
                }
            }
        }
        return sGsonInstance;
    }

    public static String toJson(Object src) {
        return getInstance().toJson(src);
    }

    public static JsonElement toJsonElement(Object src) {
        // Returns the tree form instead of a string, using the same adapters.
        return getInstance().toJsonTree(src);
    }

    /**
     * Instance method that replaces the static shared Gson for every caller; null is ignored. The
     * replacement carries only the adapters it was built with.
     */
    public void setGson(Gson gson) {
        if (gson == null) {
            return;
        }
        BridgeJson.sGsonInstance = gson;
    }

    private static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {

        @Override
        public byte[] deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // NO_WRAP is used for both encoding and decoding, so the Base64 text stays on one line
            // and both directions agree.
            return Base64.decode(jsonElement.getAsString(), Base64.NO_WRAP);
        }

        @Override
        public JsonElement serialize(byte[] bytes, Type type, JsonSerializationContext jsonSerializationContext) {
            return new JsonPrimitive(Base64.encodeToString(bytes, Base64.NO_WRAP));
        }
    }

    /**
     * Reads a tree into plain Java values: arrays become ArrayLists, objects become
     * LinkedTreeMaps, and scalars become Boolean, String, Long or Double.
     */
    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {
        @SuppressWarnings("unchecked")
        public Object read(JsonElement in) {
            // Recurses into arrays and objects so nested numbers get the same whole-number
            // treatment.
            if (in.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                JsonArray arr = in.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(read(anArr));
                }
                return list;
            } else if (in.isJsonObject()) {
                // LinkedTreeMap keeps keys in the order the JSON object lists them.
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                JsonObject obj = in.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entitySet = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entitySet) {
                    map.put(entry.getKey(), read(entry.getValue()));
                }
                return map;
            } else if (in.isJsonPrimitive()) {
                JsonPrimitive prim = in.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    // Example: 3.0 has doubleValue 3.0 and longValue 3, so it returns 3L; for 2.5
                    // the check compares 2.5 with 2, so the value stays a Double.
                    Number num = prim.getAsNumber();
                    // whole numbers become long instead of double
                    if (num.doubleValue() == num.longValue()) {
                        return num.longValue();
                    } else {
                        return num.doubleValue();
                    }
                }
            }
            // JSON null yields null, as does any primitive that is not a boolean, string or
            // number.
            return null;
        }


        @SuppressWarnings("unchecked")
        @Override
        public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The root must be an object or JSON null; an array or scalar root makes this cast
            // throw ClassCastException.
            return (Map<String, Object>) read(json);
        }
    }

    /**
     * Same reader as the map deserializer, registered for List<Object>; the root must be an array
     * or JSON null, or the cast to List fails.
     */
    public static class ListDeserializerDoubleAsIntFix implements JsonDeserializer<List> {
        public Object read(JsonElement in) {
            if (in.isJsonArray()) {
                List<Object> list = new ArrayList<Object>();
                JsonArray arr = in.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(read(anArr));
                }
                return list;
            } else if (in.isJsonObject()) {
                Map<String, Object> map = new LinkedTreeMap<String, Object>();
                JsonObject obj = in.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entitySet = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entitySet) {
                    map.put(entry.getKey(), read(entry.getValue()));
                }
                return map;
            } else if (in.isJsonPrimitive()) {
                JsonPrimitive prim = in.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    // Example: 10 returns 10L, while 0.25 returns 0.25 as a Double.
                    Number num = prim.getAsNumber();
                    // whole numbers become long instead of double
                    if (num.doubleValue() == num.longValue())
                        return num.longValue();
                    else {
                        return num.doubleValue();
                    }
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return (List) read(json);
        }
    }

    /**
     * Converts between Gson trees and org.json by printing one side as JSON text and parsing it
     * with the other.
     */
    public static class JSONObjectAdapter implements JsonSerializer<JSONObject>, JsonDeserializer<JSONObject> {
        @Override
        public JSONObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json != null) {
                try {
                    return new JSONObject(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                // JsonParser reads the org.json text back into a Gson tree.
                return new JsonParser().parse(src.toString());
            } else {
                return null;
            }
        }
    }

    /**
     * Array counterpart of JSONObjectAdapter, with the same text round trip and the same null on a
     * parse failure.
     */
    public static class JSONArrayAdapter implements JsonSerializer<JSONArray>, JsonDeserializer<JSONArray> {
        @Override
        public JSONArray deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json != null) {
                try {
                    return new JSONArray(json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        public JsonElement serialize(JSONArray src, Type typeOfSrc, JsonSerializationContext context) {
            if (src != null) {
                return new JsonParser().parse(src.toString());
            } else {
                return null;
            }
        }
    }
}
