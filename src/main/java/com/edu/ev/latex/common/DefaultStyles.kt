/*
 * Provides the colour a drawing starts with: fully opaque black as an ARGB int.
 */
package com.edu.ev.latex.common

import com.edu.ev.latex.common.platform.graphics.GraphicsColor

/**
 * Styles a drawing starts with.
 */
object DefaultStyles {
    val defaultColor = GraphicsColor(0xFF000000.toInt())
}
