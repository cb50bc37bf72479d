// Stand-in for the common utility library (outside code): string helpers.
package com.bytedance.common.utility;

import java.nio.charset.StandardCharsets;

public final class p {
    private p() {
    }

    /** True for null or "". */
    public static boolean f(String s) {
        return s == null || s.length() == 0;
    }

    /** Encodes a value sent as a request parameter: the hex digits of its UTF-8 bytes. */
    public static String c(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    /** Decodes a value that c encoded: hex digits back to the UTF-8 text; null for text that is no such encoding. */
    public static String b(String s) {
        if (s == null || s.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(s.charAt(2 * i), 16);
            int low = Character.digit(s.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) (high << 4 | low);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
