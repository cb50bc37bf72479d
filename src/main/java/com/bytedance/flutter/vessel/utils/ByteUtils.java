/*
 * Byte arrays are returned as they are, lists are narrowed element by element, and anything else,
 * including null, gives an empty array.
 */
package com.bytedance.flutter.vessel.utils;

import java.util.List;

/**
 * The bytes of a value the Flutter side sent as bytes: a byte array, or a list of numbers (as JSON
 * carries them).
 */
public final class ByteUtils {
    public static byte[] toArray(Object data) {
        if (data instanceof byte[]) {
            return (byte[]) data;
        }
        if (data instanceof List) {
            List<?> list = (List<?>) data;
            byte[] bytes = new byte[list.size()];
            for (int i = 0; i < bytes.length; i++) {
                // byteValue keeps only the low eight bits, so 300 becomes 44 and 255 becomes -1. A
                // null or non-number element throws.
                bytes[i] = ((Number) list.get(i)).byteValue();
            }
            return bytes;
        }
        return new byte[0];
    }
}
