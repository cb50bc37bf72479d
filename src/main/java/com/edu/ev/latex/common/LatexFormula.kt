/*
 * Holds the lines of a parsed formula; each is measured once when built and drawn later onto an
 * Android canvas.
 */
package com.edu.ev.latex.common

import android.graphics.Canvas
import com.edu.ev.latex.common.platform.font.Font
import com.edu.ev.latex.common.platform.font.TextBox
import com.edu.ev.latex.common.platform.graphics.CanvasHolder
import com.edu.ev.latex.common.platform.graphics.GraphicsColor
import kotlin.math.ceil
import kotlin.math.max

/**
 * A parsed formula: one part per line of it.
 */
class LatexFormula(val parts: List<Part>) {

    /**
     * One line of a formula, laid out as text in the formula's font.
     */
    class Part(val text: String, private val font: Font) {
        private val textBox = TextBox(text, font)
        val width: Int
        val height: Int
        /** Distance from the top of the part to its baseline. */
        val baseline: Int

        init {
            val bounds = textBox.measure()
            // baseline = ceil(-y) treats y as the top's offset from the baseline, so x 0.5, width
            // 40.2, y -12.3 and height 16.1 give width 41, baseline 13 and height 17; width and
            // height are at least 1.
            width = max(1, ceil(bounds.x + bounds.width).toInt())
            baseline = ceil(-bounds.y).toInt()
            height = max(1, max(ceil(bounds.height).toInt(), baseline))
        }

        fun draw(canvas: Canvas, scale: Float, color: Int) {
            val graphics = CanvasHolder(canvas).graphics2D
            graphics.color = GraphicsColor(color)
            // The scale is set before the text is drawn, so the baseline offset scales too; the
            // text starts at x 0, leaving its placement to the canvas the caller passes.
            graphics.scale(scale.toDouble(), scale.toDouble())
            textBox.draw(graphics, 0, baseline)
        }
    }
}
