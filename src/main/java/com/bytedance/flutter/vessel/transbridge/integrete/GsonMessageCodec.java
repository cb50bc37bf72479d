/*
 * Converts between objects and byte buffers through JSON text. Decoding reads the buffer as a
 * string with Flutter's StringCodec and passes it to GsonUtils.fromJson, and encoding does the
 * reverse. A null input gives null either way, and the private constructor leaves INSTANCE as the
 * only object.
 */
package com.bytedance.flutter.vessel.transbridge.integrete;

import com.bytedance.flutter.vessel.utils.GsonUtils;

import io.flutter.plugin.common.StringCodec;

import java.nio.ByteBuffer;

/**
 * 适配序列化DataModel
 */
public class GsonMessageCodec {
    public static final GsonMessageCodec INSTANCE = new GsonMessageCodec();
    private GsonMessageCodec(){}
    
    public Object decodeMessage(ByteBuffer buffer) {
        if (buffer == null) {
            return null;
        } else {
            return GsonUtils.fromJson(StringCodec.INSTANCE.decodeMessage(buffer));
        }
    }

    public ByteBuffer encodeMessage(Object message) {
        return message == null ? null : StringCodec.INSTANCE.encodeMessage(GsonUtils.toJson(message));
    }

}
