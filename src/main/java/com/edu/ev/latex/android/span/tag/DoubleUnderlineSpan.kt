/*
 * Draws two parallel lines under a run of text, using the tag's own stroke width instead of the
 * paint's.
 */
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Two lines under the text.
 */
class DoubleUnderlineSpan : RangeTag() {
    override fun draw(canvas: Canvas, x: Float, top: Int, baseline: Float, text: String, paint: Paint) {
        val width = paint.measureText(text)
        val strokeWidth = paint.strokeWidth
        paint.strokeWidth = getStrokeWidth()
        // The first line sits half the font descent below the baseline, and the second three
        // stroke widths below the first.
        val first = baseline + paint.fontMetrics.descent / 2
        canvas.drawLine(x, first, x + width, first, paint)
        canvas.drawLine(x, first + getStrokeWidth() * 3, x + width, first + getStrokeWidth() * 3, paint)
        // The stroke width is put back because the caller's paint is passed in and used again
        // after this draw.
        paint.strokeWidth = strokeWidth
    }
}
