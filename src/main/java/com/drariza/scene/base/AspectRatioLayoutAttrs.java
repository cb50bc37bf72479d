/*
 * Each index constant is a position in the styleable array declared above it: maxRatio and
 * minRatio index attrs, and loadingViewDrawable indexes loadingView.
 */
package com.drariza.scene.base;

/**
 * Styleable ids of the base widgets, read from R.
 */
public final class AspectRatioLayoutAttrs {
    public static final int[] attrs = R.styleable.AspectRatioLayout;
    public static final int maxRatio = R.styleable.AspectRatioLayout_maxRatio;
    public static final int minRatio = R.styleable.AspectRatioLayout_minRatio;
    public static final int[] loadingView = R.styleable.ButtonLoadingView;
    public static final int loadingViewDrawable = R.styleable.ButtonLoadingView_loadingViewDrawable;
}
