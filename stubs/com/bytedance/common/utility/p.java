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
}
