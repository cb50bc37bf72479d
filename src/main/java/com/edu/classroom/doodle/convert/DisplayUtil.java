/*
 * Converts between dip and pixels using a display density cached in a static field, and derives
 * doodle stroke widths from pen settings.
 */
package com.edu.classroom.doodle.convert;

import android.content.Context;

import com.edu.classroom.doodle.model.DoodleConfig;

public class DisplayUtil {
    /**
     * The value -1 means the density has not been read yet; any negative value makes the next
     * conversion read it from the application context.
     */
    public static float density = -1.0f;

    private static void initDensity(Context context) {
        // A failed lookup is swallowed and leaves density unchanged, so a later conversion tries
        // again.
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }
    }

    public static float dipToPx(Context context, float dip) {
        if (density < 0.0f) {
            initDensity(context.getApplicationContext());
        }
        // A zero input returns early, before density is used.
        if (dip == 0.0f) {
            return 0.0f;
        }
        return density * dip;
    }

    public static float getStrokeWidth(Context context, int penSize, float penDip) {
        // Pen sizes of 3 and up scale the given dip by 0.2. Example: penDip 10 at density 2 gives
        // 20 px, times 0.2 gives 4 px. Smaller sizes ignore both arguments and use the configured
        // context and stroke width.
        if (penSize >= 3) {
            return dipToPx(context, penDip) * 0.2f;
        }
        return dipToPx(DoodleConfig.get().getContext(), DoodleConfig.get().getStrokeWidth());
    }

    public static boolean isLargeScreen(Context context) {
        // The low four bits hold the screen-size class, and a value of 4 (extra-large) or more
        // counts as large.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 4;
    }

    public static float pxToDip(Context context, float px) {
        if (density < 0.0f) {
            initDensity(context.getApplicationContext());
        }
        if (px == 0.0f) {
            return 0.0f;
        }
        return px / density;
    }
}
