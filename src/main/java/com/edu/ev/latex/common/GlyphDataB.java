/*
 * Supplies a second outline as GlyphPath data, made of a command-letter string and a coordinate
 * array that the letters read in order.
 */
package com.edu.ev.latex.common;

import org.jetbrains.annotations.NotNull;

public final class GlyphDataB extends GlyphPath {
    // x, y pairs consumed by the commands of getCommands()
    @NotNull
    @Override
    public double[] getCoordinates() {
        // A new array is allocated on each call, so changes made by one caller never reach
        // another.
        return new double[]{0.687, -0.23, 0.653, -0.25, 0.656, -0.235, 0.756, -0.27, 0.653, -0.27, 0.858, -0.27, 0.756, -0.399, 0.79, -0.32, 0.755, -0.4, 0.75, -0.416, 0.75, -0.413, 0.765, -0.428, 0.75, -0.428, 0.782, -0.414, 0.776, -0.428, 0.918, -0.268, 0.826, -0.315, 0.919, -0.268, 0.92, -0.267, 0.921, -0.267, 0.935, -0.26, 0.928, -0.263, 0.942, -0.25, 0.939, -0.26, 0.933, -0.238, 0.942, -0.243, 0.928, -0.236, 0.931, -0.238, 0.783, -0.086, 0.829, -0.189, 0.783, -0.086, 0.781, -0.082, 0.782, -0.085, 0.765, -0.072, 0.776, -0.072, 0.75, -0.084, 0.75, -0.072, 0.779, -0.144, 0.75, -0.099, 0.858, -0.23, 0.812, -0.196, 0.858, -0.23, 0.06, -0.23, 0.06, -0.23, 0.06, -0.27, 0.027, -0.25, 0.03, -0.265, 0.06, -0.23, 0.027, -0.23, 0.06, -0.27, 0.29, -0.27, 0.323, -0.25, 0.32, -0.265, 0.29, -0.23, 0.323, -0.23, 0.386, -0.23, 0.386, -0.23, 0.386, -0.27, 0.353, -0.25, 0.356, -0.265, 0.386, -0.23, 0.353, -0.23, 0.38, -0.27, 0.59, -0.27, 0.623, -0.25, 0.62, -0.265, 0.59, -0.23, 0.623, -0.23};
    }

    @NotNull
    @Override
    public String getCommands() {
        // The string has 43 letters: 3 M, 15 L and 25 Q. Split at each M, it gives runs of 25, 9
        // and 9 letters. The last two runs are MLLQQLLQQ, the same pattern that ends GlyphDataA's
        // string.
        return "MQQLQLQQQQLLLQQQQQLQQQQQLMLLQQLLQQMLLQQLLQQ";
    }
}
