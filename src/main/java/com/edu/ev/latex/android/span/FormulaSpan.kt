/*
 * Reserves line space for a formula part and draws it. getSize widens the line's ascent and
 * descent to fit the scaled part and returns its scaled width. draw shifts the canvas up from the
 * text baseline by the scaled baseline before part.draw, inside save and restore.
 */
package com.edu.ev.latex.android.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import com.edu.ev.latex.common.LatexFormula
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Draws one part of a parsed formula in place of its placeholder character, shrunk by scale to
 * fit the line.
 */
class FormulaSpan(val part: LatexFormula.Part, private val scale: Float) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        if (fm != null) {
            val font = paint.fontMetricsInt
            // Example: baseline 20, height 30 and scale 0.5 need an ascent of -10 and a descent of
            // 5. Each is used only if it reaches past the font's own.
            fm.ascent = min(font.ascent, -ceil(part.baseline * scale).toInt())
            fm.descent = max(font.descent, ceil((part.height - part.baseline) * scale).toInt())
            fm.top = fm.ascent
            fm.bottom = fm.descent
        }
        return ceil(part.width * scale).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        canvas.save()
        canvas.translate(x, y - part.baseline * scale)
        part.draw(canvas, scale, paint.color)
        canvas.restore()
    }
}
