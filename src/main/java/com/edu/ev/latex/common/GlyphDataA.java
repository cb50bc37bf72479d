/*
 * Supplies one outline as GlyphPath data: a fixed string of command letters and a flat array of
 * coordinates that those commands read in order.
 */
package com.edu.ev.latex.common;

import org.jetbrains.annotations.NotNull;

public final class GlyphDataA extends GlyphPath {
    // x, y pairs consumed by the commands of getCommands()
    @NotNull
    @Override
    public double[] getCoordinates() {
        // Builds a new array on every call, so a caller may change the result without affecting
        // later calls or other callers.
        return new double[]{0.29, -0.23, 0.29, -0.23, 0.141, -0.23, 0.243, -0.101, 0.209, -0.18, 0.249, -0.084, 0.249, -0.088, 0.234, -0.072, 0.249, -0.072, 0.217, -0.086, 0.223, -0.072, 0.092, -0.225, 0.174, -0.179, 0.069, -0.237, 0.057, -0.25, 0.057, -0.244, 0.067, -0.262, 0.057, -0.256, 0.071, -0.264, 0.065, -0.261, 0.218, -0.418, 0.172, -0.312, 0.234, -0.428, 0.223, -0.428, 0.249, -0.416, 0.249, -0.428, 0.22, -0.356, 0.249, -0.401, 0.141, -0.27, 0.187, -0.304, 0.29, -0.27, 0.323, -0.25, 0.32, -0.265, 0.29, -0.23, 0.323, -0.23, 0.39, -0.23, 0.39, -0.23, 0.39, -0.27, 0.357, -0.25, 0.36, -0.265, 0.39, -0.23, 0.357, -0.23, 0.39, -0.27, 0.59, -0.27, 0.623, -0.25, 0.62, -0.265, 0.59, -0.23, 0.623, -0.23, 0.69, -0.23, 0.69, -0.23, 0.69, -0.27, 0.657, -0.25, 0.66, -0.265, 0.69, -0.23, 0.657, -0.23, 0.69, -0.27, 0.89, -0.27, 0.923, -0.25, 0.92, -0.265, 0.89, -0.23, 0.923, -0.23};
    }

    @NotNull
    @Override
    public String getCommands() {
        // The string has 38 letters: 3 M, 12 L and 23 Q. Starting a run at each M splits it into
        // runs of 20, 9 and 9 letters.
        return "MLLQQQQQLQQQQQQQQLQQMLLQQLLQQMLLQQLLQQ";
    }
}
