/*
 * Builds a box with the given dimensions and always stamps it with the space type.
 */
package com.edu.ev.latex.common

/**
 * Box that only takes space; a breakable one may end a line.
 */
open class SpaceBox(height: Double, width: Double, depth: Double, val isBreakable: Boolean) : Box() {
    init {
        this.height = height
        this.width = width
        this.depth = depth
        this.type = TeXConstants.spaceType
    }
}
