/*
 * Turns org.json trees into plain Kotlin maps and lists by recursion; for example {"a":[{"b":1}]}
 * becomes a map whose a entry is a list holding a map of b to 1.
 */
package com.bytedance.ep.m_web.json

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.toList(): List<Any> {
    val list = mutableListOf<Any>()
    val count = length()
    if (count > 0) {
        for (i in 0 until count) {
            val element = try {
                opt(i)
            } catch (e: Exception) {
                null
            }
            element?.let {
                when (it) {
                    is JSONObject -> list.add(it.toMap())
                    else -> list.add(it)
                }
            }
        }
    }
    return list
}

fun JSONObject.toMap(): Map<String, Any?> {
    val map = hashMapOf<String, Any?>()
    this.keys().forEach { key ->
        when (val value = opt(key)) {
            is JSONObject -> map[key] = value.toMap()
            is JSONArray -> map[key] = value.toList()
            else -> map[key] = value
        }
    }
    return map
}
