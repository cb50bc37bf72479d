package com.bytedance.ep.uikit.base

import org.json.JSONObject

/** JSON helpers for log parameters. */
object JsonUtils {
    /** The map's entries as a JSON object (null values are left out). */
    @JvmStatic
    fun toJsonObject(map: Map<String, Any?>): JSONObject = JSONObject(map.filterValues { it != null })
}
