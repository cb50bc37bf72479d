// Stand-in for the status bar tint library (outside code): colours an activity's status bar.
package com.bytedance.ui.statusbar.tint;

import android.app.Activity;

public final class StatusBarTintUtils {
    private StatusBarTintUtils() {
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
