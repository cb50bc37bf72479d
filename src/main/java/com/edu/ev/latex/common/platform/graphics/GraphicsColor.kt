package com.edu.ev.latex.common.platform.graphics

/**
 * Colour of the drawing, as one ARGB int.
 */
data class GraphicsColor(val argb: Int)
