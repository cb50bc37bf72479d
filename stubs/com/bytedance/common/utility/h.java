// Stand-in for the common utility library (outside code): string checks.
package com.bytedance.common.utility;

public final class h {
    private h() {
    }

    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
