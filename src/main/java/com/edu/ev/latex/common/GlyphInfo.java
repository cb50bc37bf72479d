/*
 * Immutable record of a nullable name, four int edges and one boolean flag. The constructor sets
 * all of them, and there are no setters.
 */
package com.edu.ev.latex.common;

import org.jetbrains.annotations.Nullable;

public final class GlyphInfo {
    @Nullable
    private final String name;
    private final int top;

    public final int getRight() {
        return this.right;
    }

    private final int right;
    private final int bottom;

    public final int getTop() {
        return this.top;
    }

    public final int getLeft() {
        return this.left;
    }

    private final int left;

    public final int getBottom() {
        return this.bottom;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    private final boolean flag;

    @Nullable
    public final String getName() {
        return this.name;
    }

    /**
     * Arguments come in the order top, bottom, left, right. Because all four are int, a caller who
     * passes them in another order swaps edges without any compile error.
     */
    public GlyphInfo(@Nullable String name, int top, int bottom, int left, int right, boolean flag) {
        this.name = name;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        this.flag = flag;
    }
}
