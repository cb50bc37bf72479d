/*
 * Linearly blends two packed ARGB colors channel by channel, giving the start color at fraction 0
 * and the end color at fraction 1.
 */
package com.bytedance.ep.uikit.pagerindicator.color;

public class ArgbEvaluator {
    public static int evaluate(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xFF;
        int startR = (startValue >> 16) & 0xFF;
        int startG = (startValue >> 8) & 0xFF;
        int startB = startValue & 0xFF;

        final int endA = (endValue >> 24) & 0xFF;
        final int endR = (endValue >> 16) & 0xFF;
        final int endG = (endValue >> 8) & 0xFF;
        final int endB = endValue & 0xFF;

        // Each channel moves by fraction times its difference, truncated toward zero; e.g. red 0
        // to 255 at fraction 0.5 gives 0 + (int) 127.5 = 127.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}
