/*
 * Short names for animation resource ids; the fade pair comes from the framework's android.R, the
 * rest from this module's R.
 */
package com.drariza.scene.base;

/**
 * Page transition animations, read from R.
 */
public final class AnimIds {
    public static final int slideIn = R.anim.slide_in_right;
    public static final int slideOut = R.anim.slide_out_left;
    public static final int fadeIn = android.R.anim.fade_in;
    public static final int fadeOut = android.R.anim.fade_out;
    public static final int zoomIn = R.anim.scene_zoom_in;
    public static final int zoomOut = R.anim.scene_zoom_out;
    public static final int pushIn = R.anim.slide_in_left;
    public static final int pushOut = R.anim.slide_out_right;
    /**
     * defaultEnter is the same id as slideIn, and defaultExit is the same id as pushOut.
     */
    public static final int defaultEnter = R.anim.slide_in_right;
    public static final int defaultExit = R.anim.slide_out_right;
}
