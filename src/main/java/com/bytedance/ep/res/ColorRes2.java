/*
 * Public constants that alias six of the shell colour resource ids under shorter names.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Colours of the shared UI kit. */
public final class ColorRes2 {
    public static final int statusBar = R.color.shell_status_bar;
    public static final int defaultStatusBar = R.color.shell_status_bar_default;
    public static final int defaultTextColor = R.color.shell_text_default;
    public static final int textNormal = R.color.shell_text_normal;
    public static final int textSelected = R.color.shell_text_selected;
    public static final int loading_background = R.color.shell_loading_background;

    /**
     * Private so that no instance exists; only the constants are used.
     */
    private ColorRes2() {
    }
}
