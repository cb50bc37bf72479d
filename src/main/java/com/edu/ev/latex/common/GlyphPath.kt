/*
 * Subclasses supply the command string and the coordinate array together; how many coordinates
 * each letter takes is not fixed here.
 */
package com.edu.ev.latex.common

/**
 * Outline of a glyph: one command letter per step, taking its points from the coordinates.
 */
abstract class GlyphPath {
    abstract fun getCoordinates(): DoubleArray

    abstract fun getCommands(): String
}
