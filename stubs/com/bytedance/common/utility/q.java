// Stand-in for the common utility library (outside code): screen, window and toast helpers.
package com.bytedance.common.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

public final class q {
    private q() {
    }

    /** dp to px. */
    public static float b(Context context, float dp) {
        return UIUtils.dip2Px(context, dp);
    }

    /** Shows a short toast with a string resource. */
    public static void c(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows a short toast with a text. */
    public static void e(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The screen resolution as "height*width". */
    public static String i(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels + "*" + metrics.widthPixels;
    }

    /** The status bar height in px. */
    public static int k(Context context) {
        return UIUtils.getStatusBarHeight(context);
    }

    /** Enters or leaves full screen (hides or shows the status bar). */
    public static void m(Activity activity, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
