/*
 * Bridges IJsonConverter calls to a JsonConverter: objects are serialized directly, and JSON text
 * is parsed from a UTF-8 byte stream of the string.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.ugc.effectplatform.serialization.json.JsonConverter
import com.ss.ugc.effectplatform.util.json.IJsonConverter

/**
 * JsonConverter 适配器，将老效果 jsonConverter 适配到轻量化版本的 JsonConverter
 */
class JsonConverterWrapper(
    private val jsonConverter: JsonConverter
) : IJsonConverter {
    override fun <T> toJson(o: T): String? {
        return jsonConverter.convertObjToJson(o)
    }

    /**
     * No null check is made here, so the result is whatever the converter returns for cls.
     */
    override fun <T> fromJson(json: String, cls: Class<T>): T {
        json.byteInputStream().use {
            return jsonConverter.convertJsonToObj(json.byteInputStream(), cls)
        }
    }
}
