/*
 * Immutable holder of five metrics. The constructor multiplies skew, depth, height and width by
 * one scale factor but stores italic as given.
 */
package com.edu.ev.latex.common;

public final class Dimensions {
    private final double italic;
    private final double skew;
    private final double depth;
    private final double height;
    private final double width;

    public final double getHeight() {
        return this.height;
    }

    public final double getDepth() {
        return this.depth;
    }

    public final double getWidth() {
        return this.width;
    }

    public final double getItalic() {
        return this.italic;
    }

    public final double getSkew() {
        return this.skew;
    }

    /**
     * Parameters come in the order skew, depth, height, width, scale, italic. For example, scale 2
     * with height 0.5 and italic 0.1 stores height 1.0 but italic 0.1, because italic is never
     * scaled.
     */
    public Dimensions(double skew, double depth, double height, double width, double scale, double italic) {
        this.italic = italic;
        this.skew = skew * scale;
        this.depth = depth * scale;
        this.height = height * scale;
        this.width = width * scale;
    }
}
