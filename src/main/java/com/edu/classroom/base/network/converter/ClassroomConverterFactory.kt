/*
 * Retrofit converter factory for Wire protobuf. wireAdapter returns the ProtoAdapter of a class
 * extending Message, and both converters use it. One decodes a response stream; the other encodes
 * a request to bytes typed application/x-protobuf. For any other type each method returns null, so
 * Retrofit tries the next converter factory.
 */
package com.edu.classroom.base.network.converter

import com.bytedance.retrofit2.Converter
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import java.lang.reflect.Type

/**
 * Sends and reads the classroom's Wire messages as protobuf bodies; other types are left to the
 * next converter.
 */
class ClassroomConverterFactory private constructor() : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<TypedInput, *>? {
        val adapter = wireAdapter(type) ?: return null
        // use closes the body stream after decode returns or throws.
        return Converter<TypedInput, Any> { input -> input.`in`().use { adapter.decode(it) } }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, TypedOutput>? {
        val adapter = wireAdapter(type) ?: return null
        return Converter<Any, TypedOutput> { value -> TypedByteArray(MIME_TYPE, adapter.encode(value)) }
    }

    /**
     * Only a plain Class passes; a parameterized type such as List<Message> is not a Class and
     * yields null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun wireAdapter(type: Type): ProtoAdapter<Any>? =
        if (type is Class<*> && Message::class.java.isAssignableFrom(type)) ProtoAdapter.get(type) as ProtoAdapter<Any> else null

    companion object {
        private const val MIME_TYPE = "application/x-protobuf"

        @JvmStatic
        fun create(): ClassroomConverterFactory = ClassroomConverterFactory()
    }
}
