/*
 * Abstracts the drawing calls a formula needs over shapes from the geom package; LatexFormula.Part
 * sets color and scale on it before it draws text.
 */
package com.edu.ev.latex.common.platform.graphics

import com.edu.ev.latex.common.platform.font.Font
import com.edu.ev.latex.common.platform.geom.BoundingBox
import com.edu.ev.latex.common.platform.geom.Line
import com.edu.ev.latex.common.platform.geom.RoundRect

/**
 * Drawing surface a formula is painted on.
 */
interface Graphics {
    var color: GraphicsColor
    var font: Font
    /**
     * Nullable, unlike color and font, so a surface may have no stroke style set.
     */
    var strokeStyle: StrokeStyle?

    fun drawRect(rectangle: BoundingBox)
    fun fillRect(rectangle: BoundingBox)
    fun drawRoundRect(rectangle: RoundRect)
    fun drawLine(line: Line)
    fun drawPath(path: AndroidGraphicsPath)
    fun drawText(text: String, x: Double, y: Double)
    fun scale(scaleX: Double, scaleY: Double)
    fun translate(x: Double, y: Double)
    fun rotate(angle: Double)
    fun rotateAround(angle: Double, centerX: Double, centerY: Double)
    fun getHorizontalScale(): Double
    fun getVerticalScale(): Double
    fun save()
    fun restore()
}
