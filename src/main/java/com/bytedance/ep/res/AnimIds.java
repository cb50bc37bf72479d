/*
 * Named constants for anim resource ids. openEnter and openEnterSecondary share one animation, as
 * do closeExit and closeExitSecondary. The two defaults use the platform fades.
 */
package com.bytedance.ep.res;

import com.bytedance.ep.teacher.android.R;

/** Activity transition animations: screens slide in from the right and out to the right. */
public final class AnimIds {
    public static final int openEnter = R.anim.slide_in_right;
    public static final int openEnterSecondary = R.anim.slide_in_right;
    public static final int openExit = R.anim.slide_out_left;
    public static final int closeEnter = R.anim.slide_in_left;
    public static final int closeExit = R.anim.slide_out_right;
    public static final int closeExitSecondary = R.anim.slide_out_right;
    public static final int defaultEnter = android.R.anim.fade_in;
    public static final int defaultExit = android.R.anim.fade_out;
    public static final int stay = R.anim.shell_stay;

    private AnimIds() {
    }
}
