/*
 * Creates a new LinearInterpolator on each call, giving animations a constant rate.
 */
package com.bytedance.ep.uikit.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class InterpolatorFactory {
    public static Interpolator createLinearInterpolator() {
        return new LinearInterpolator();
    }
}
