/*
 * A SpaceBox whose constructor passes the given height, two zeros and false to the superclass,
 * then marks the box with the space type from TeXConstants.
 */
package com.edu.ev.latex.common;

public final class StrutBox extends SpaceBox {
    /**
     * Changes only height and depth through the inherited setters; every other value stays as it
     * was built.
     */
    public final void setDimensions(double height, double depth) {
        this.setHeight(height);
        this.setDepth(depth);
    }

    public StrutBox(double height) {
        super(height, 0.0D, 0.0D, false);
        this.setType(TeXConstants.Companion.getSpaceType());
    }
}
