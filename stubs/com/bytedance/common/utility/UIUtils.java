// Stand-in for the common utility library (outside code): view and screen helpers.
package com.bytedance.common.utility;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public final class UIUtils {
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;

    private UIUtils() {
    }

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dip2Px(context, dp);
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Sets the margins that are not LAYOUT_PARAMS_KEEP_OLD (-3); the others stay. */
    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.leftMargin = left == LAYOUT_PARAMS_KEEP_OLD ? params.leftMargin : left;
        params.topMargin = top == LAYOUT_PARAMS_KEEP_OLD ? params.topMargin : top;
        params.rightMargin = right == LAYOUT_PARAMS_KEEP_OLD ? params.rightMargin : right;
        params.bottomMargin = bottom == LAYOUT_PARAMS_KEEP_OLD ? params.bottomMargin : bottom;
        view.setLayoutParams(params);
    }
}
