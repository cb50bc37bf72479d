/*
 * Exposes the FadeLayout styleable and its attribute indexes.
 */
package com.drariza.scene.chat;

/**
 * Styleable of the fading chat list, read from R.
 */
public final class Styleable {
    public static final int[] FadeLayout = R.styleable.FadeLayout;
    /**
     * Each int indexes the TypedArray read with FadeLayout; the field names drop the fade prefix
     * that the attributes carry.
     */
    public static final int FadeLayout_edges = R.styleable.FadeLayout_fadeEdges;
    public static final int FadeLayout_topSize = R.styleable.FadeLayout_fadeTopSize;
    public static final int FadeLayout_bottomSize = R.styleable.FadeLayout_fadeBottomSize;
    public static final int FadeLayout_leftSize = R.styleable.FadeLayout_fadeLeftSize;
    public static final int FadeLayout_rightSize = R.styleable.FadeLayout_fadeRightSize;
}
