/*
 * Holds a static enabled flag set through setEnabled and checks whether a context's theme defines
 * colorPrimary.
 */
package com.bytedance.ep.uikit.base.toast;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.appcompat.R;

public class ThemeUtils {

    private static final int[] themeAttrs = {R.attr.colorPrimary};
    static boolean enabled = false;

    /**
     * Return whether the theme has a colorPrimary attribute.
     */
    static Boolean hasPrimaryColorAttr(Context context) {
        // The array holds one attribute, so index 0 is colorPrimary; it is recycled before
        // returning because TypedArray instances are pooled.
        final TypedArray typedArray = context.obtainStyledAttributes(themeAttrs);
        final boolean hasValue = typedArray.hasValue(0);
        typedArray.recycle();
        return hasValue;
    }

    public static void setEnabled(boolean enabled) {
        ThemeUtils.enabled = enabled;
    }
}
