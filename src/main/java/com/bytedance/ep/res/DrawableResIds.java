package com.bytedance.ep.res;

/**
 * 资源 id
 */
public final class DrawableResIds {

    /**
     * Fixed integer resource ids; any change to the resource set can invalidate them.
     */
    public static final int firstResourceId = 2131230834;

    public static final int secondResourceId = 2131231034;

    /** The background of a toast. */
    public static final int toastDefault = com.bytedance.ep.teacher.android.R.drawable.shell_toast_background;
}
