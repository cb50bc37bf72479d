/*
 * Rescales display metrics so that a fixed design width, 375 units by default, spans the screen
 * width. init keeps the Application. initDensity captures the system density, scaled density and
 * dpi once, and registers a callback that refreshes the saved scaled density when the
 * configuration changes. applyCustomDensity derives a target density from the pixel width or
 * height and caps it at the system value. It keeps the user's font-scale ratio for the scaled
 * density, then writes the result into the application metrics, the activity metrics, or both.
 * Nothing is applied unless enabled is true and init has been called.
 */
package com.bytedance.ep.uikit.base.density;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.bytedance.common.utility.Logger;

public final class DensityCompat {
    /**
     * Checked by applyCustomDensity; while it is false, every call returns without touching any
     * metrics.
     */
    private static boolean enabled;

    /**
     * Original system values. densityDpi > 0 marks them as captured, so they are read at most once
     * after a successful read.
     */
    private static int densityDpi;
    private static float density;
    /**
     * The system scaled density, which differs from density by the user's font scale. The
     * configuration callback keeps it current.
     */
    private static float sNoncompatScaledDensity;

    private static Application application;


    /**
     * Returns 0 if init has not been called, because initDensity then leaves density unset.
     */
    public static float getDefaultDensity() {
        //must init
        initDensity();
        return density;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private static void initDensity() {
        // If application or its metrics are null, nothing is stored and a later call tries again.
        if (densityDpi > 0) {
            return;
        }
        if (application == null) {
            //error state here
            return;
        }
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        if (metrics == null) {
            return;
        }
        // Read before applyCustomDensity writes into the application metrics, so the snapshot
        // holds the system values rather than scaled ones.
        density = metrics.density;
        sNoncompatScaledDensity = metrics.scaledDensity;
        densityDpi = metrics.densityDpi;

        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Refreshes only the saved scaled density, and only when the new configuration has
                // a positive fontScale.
                if (newConfig != null && newConfig.fontScale > 0) {
                    setNoncompatScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);

                    if (Logger.debug()) {
                        Logger.d("DensityCompat", "onConfigurationChanged: sNoncompatScaledDensity = " + sNoncompatScaledDensity);
                    }
                }

            }

            @Override
            public void onLowMemory() {

            }
        });

    }

    static float setNoncompatScaledDensity(float density) {
        sNoncompatScaledDensity = density;
        return density;
    }

    public static void init(Application app) {
        // Only the first Application is kept; later calls are ignored.
        if (application == null) {
            application = app;
        }
    }

    public static void setCustomDensity(Activity activity, final boolean compatApplication) {
        setCustomDensityWidth(activity, 375.0f, compatApplication);
    }

    public static void setCustomDensityWidth(Activity activity, float width, final boolean compatApplication) {
        if (Logger.debug()) {
            Logger.d("DensityCompat", "setCustomDensityCompatWidth: defaultWidth = " + width);
        }
        applyCustomDensity(activity, width, -1.0f, compatApplication);
    }

    private static void applyCustomDensity(Activity activity, float width, float height, final boolean compatApplication) {
        if (!isEnabled() || application == null) {
            if (Logger.debug()) {
                Logger.d("DensityCompat", "setCustomDensity: feature is disabled.");
            }
            return;
        }
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            return;
        }
        initDensity();
        float targetDensity;
        // A positive height selects height-based scaling. setCustomDensityWidth always passes
        // -1.0f, so its callers use width.
        if (height > 0) {
            targetDensity = displayMetrics.heightPixels / height;
        } else {
            // Example: a screen 1080 px wide with a width of 375 gives 2.88. A width of 0 or less
            // falls back to 375.
            targetDensity = displayMetrics.widthPixels / ((width > 0) ? width : 375.0f);
            if (Logger.debug()) {
                Logger.d("DensityCompat", "setCustomDensity:widthPixels (" + displayMetrics.widthPixels + ") , defaultWidth (" + ((width > 0) ? width : 375.0f) + ").");
            }
        }
        //save two bits after the decimal point
        targetDensity = (int) (Math.floor(targetDensity * 100)) / 100.0f;

        float defaultDensity = getDefaultDensity();
        // Capped at the system density so content is never enlarged. For example, a target of 3.2
        // on a device with density 2.75 becomes 2.75.
        if (targetDensity >= defaultDensity) {
            if (Logger.debug()) {
                Logger.d("DensityCompat", "setCustomDensity: the targetDensity(" + targetDensity + ") is greater than the defaultDensity(" + defaultDensity + ").");
            }
            targetDensity = defaultDensity;
        }
        if (targetDensity <= 0) {
            if (Logger.debug()) {
                Logger.d("DensityCompat", "setCustomDensity: invalid target density = " + targetDensity);
            }
            return;
        }
        // Uses the 160-dpi baseline, so a target of 2.88 gives a densityDpi of 460.
        int targetDensityDpi = (int) (160 * targetDensity);
        float targetScaledDensity;
        // Keeps the user's font ratio. For example, a scaled density of 3.3 over a density of 2.75
        // is 1.2; times 2.88 that gives 3.456, floored to two decimals as 3.45.
        if (sNoncompatScaledDensity != density && sNoncompatScaledDensity > 0 && density > 0) {
            targetScaledDensity = (int) (Math.floor(sNoncompatScaledDensity / density * targetDensity * 100)) / 100.0f;
        } else {
            targetScaledDensity = targetDensity;
        }
        // A zero or negative result falls back to the unscaled target density.
        if (targetScaledDensity <= 0) {
            targetScaledDensity = targetDensity;
        }

        // Application-wide metrics change only with compatApplication; the activity's metrics
        // change whenever an activity is given.
        if (compatApplication) {
            displayMetrics.density = targetDensity;
            displayMetrics.scaledDensity = targetScaledDensity;
            displayMetrics.densityDpi = targetDensityDpi;
        }
        DisplayMetrics activityDisplayMetrics = null;
        if (activity != null) {
            activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        }
        if (activityDisplayMetrics != null) {
            activityDisplayMetrics.density = targetDensity;
            activityDisplayMetrics.scaledDensity = targetScaledDensity;
            activityDisplayMetrics.densityDpi = targetDensityDpi;
        }
        if (Logger.debug()) {
            Logger.d("DensityCompat", "setCustomDensity: density = " + targetDensity + ", scaledDensity = " + targetScaledDensity + ", densityDpi = " + targetDensityDpi + ", compatApplication = " + compatApplication + ", activity = " + activity);
        }
    }
}
