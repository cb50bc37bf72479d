package com.edu.ev.latex.common.platform.geom

/**
 * Rectangle with rounded corners of the given arc width and height.
 */
data class RoundRect(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val arcWidth: Double,
    val arcHeight: Double
)
