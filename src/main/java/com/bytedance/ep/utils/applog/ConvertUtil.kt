/*
 * Converts app-log parameters between JSON strings, maps, JSONObjects and Bundles, using the
 * shared Gson from GsonCache. Conversions between a Bundle and JSON go through a Map.
 * toBundle(String) parses with toMap(String) and then calls toBundle(Map). toJson(Bundle) calls
 * toMap(Bundle) and then serializes with Gson.
 */
package com.bytedance.ep.utils.applog

import android.os.Bundle
import android.text.TextUtils
import com.bytedance.ep.utils.gson.GsonCache
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object ConvertUtil {

    fun changeLogExtraToMap(extraJson: String): HashMap<String, Any?>? {
        if (TextUtils.isEmpty(extraJson)) {
            return null
        }
        val gson = GsonCache.inst().gson
        try {
            // Parse failures are printed and turned into a null result instead of being thrown.
            return gson.fromJson(extraJson, HashMap::class.java) as HashMap<String, Any?>
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    @Throws(JSONException::class)
    fun mergeJsonObjects(vararg jsonObjects: JSONObject?): JSONObject {
        val temp = JSONObject()
        // Later objects overwrite earlier keys, so merging {"a":1} and {"a":2} gives {"a":2}; null
        // arguments are skipped.
        for (json in jsonObjects) {
            if (json != null) {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    temp.put(key, json.opt(key))
                }
            }
        }
        return temp
    }

    fun toBundle(map: Map<String, Any?>?): Bundle {
        val params = Bundle()
        if (map != null) {
            for ((key, value) in map) {
                // Values with no matching primitive branch, such as nested maps or lists, are
                // stored as their toString text.
                when (value) {
                    is Short -> {
                        params.putShort(key, value)
                    }
                    is Int -> {
                        params.putInt(key, value)
                    }
                    is Long -> {
                        params.putLong(key, value)
                    }
                    is Float -> {
                        params.putFloat(key, value)
                    }
                    is Double -> {
                        params.putDouble(key, value)
                    }
                    is Boolean -> {
                        params.putBoolean(key, value)
                    }
                    is Char -> {
                        params.putChar(key, value)
                    }
                    null -> {
                        // null values are skipped
                    }
                    else -> {
                        params.putString(key, value.toString())
                    }
                }
            }
        }
        return params
    }

    // Map -> Json
    fun toJson(map: Map<String, Any?>?): String {
        return GsonCache.inst().gson.toJson(map) ?: ""
    }

    // Map <- Json
    fun toMap(json: String?): Map<String, Any> {
        // Unlike changeLogExtraToMap, a parse error here propagates. A null result, which Gson
        // returns for null input, becomes an empty map.
        return GsonCache.inst().gson.fromJson(json, HashMap::class.java) as HashMap<String, Any>? ?: mapOf()
    }

    // Bundle -> Json
    fun toJson(bundle: Bundle?): String {
        return GsonCache.inst().gson.toJson(toMap(bundle)) ?: ""
    }

    // Bundle -> Map
    fun toMap(bundle: Bundle?): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        if (bundle != null) {
            bundle.keySet()?.forEach {
                // Each value is copied as is from the Bundle, so toJson(Bundle) serializes
                // whatever types the Bundle holds.
                map[it] = bundle[it]
            }
        }
        return map
    }

    // Bundle <- Json
    fun toBundle(json: String?): Bundle {
        return toBundle(toMap(json))
    }
}
