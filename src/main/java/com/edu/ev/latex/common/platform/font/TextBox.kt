package com.edu.ev.latex.common.platform.font

import android.graphics.Paint
import android.graphics.Rect
import com.edu.ev.latex.common.platform.geom.BoundingBox
import com.edu.ev.latex.common.platform.graphics.CanvasGraphics
import com.edu.ev.latex.common.platform.graphics.Graphics
import kotlin.math.max
import kotlin.math.min

/**
 * Represent the text and its boundary
 */
class TextBox(
    //Text content
    private val text: String,
    //Text font
    private val font: Font
) {
    //Paint variable
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    //Apply paint properties
    private fun applyPaint() {
        paint.typeface = font.typeface
        paint.textSize = font.size.toFloat()
        paint.style = Paint.Style.FILL
    }

    /**
     * Draws the text on the given graphics
     */
    fun draw(g: Graphics, x: Int, y: Int) {
        // Other Graphics types draw nothing; only a canvas backend is supported here.
        when (g) {
            is CanvasGraphics -> {
                applyPaint()
                g.drawTextWithPaint(text, x, y, paint)
            }
        }
    }

    /**
     * Calculate the bounding box of this text box
     */
    fun measure(): BoundingBox {
        applyPaint()
        val tempRect = Rect()
        paint.getTextBounds(text, 0, text.length, tempRect)
        // Takes the higher of the font ascent and the glyph top, so the box covers both line
        // metrics and the actual ink.
        val top = min(paint.fontMetrics.ascent.toDouble(), tempRect.top.toDouble())
        val bottom =
            max(-(paint.fontMetrics.top - paint.fontMetrics.bottom).toDouble(), tempRect.height().toDouble())
        return BoundingBox(tempRect.left.toDouble(), top, tempRect.width().toDouble(), bottom)
    }
}
