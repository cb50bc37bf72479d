/*
 * Holds a single layout resource id as a constant set in a static block.
 */
package com.bytedance.ep.common;

public final class LayoutIds {
    public static final int layoutId;

    static {
        // Raw resource id
        layoutId = 2130903041;
    }

}
