package com.edu.ev.latex.common.platform.geom

/**
 * Rectangle given by its left, top, width and height.
 */
data class BoundingBox(val x: Double, val y: Double, val width: Double, val height: Double)
