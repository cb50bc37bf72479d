/*
 * Null-safe equality: two nulls are equal, and otherwise the first argument's equals decides.
 */
package com.bytedance.apm.util;

public class ObjectUtils {
    private static final Equalizer equalizer = new Equalizer();

    public static boolean isEqual(Object a, Object b) {
        return equalizer.isEqual(a, b);

    }

    private static class Equalizer {
        public boolean isEqual(Object a, Object b) {
            return a == b || (a != null && a.equals(b));
        }
    }
}
