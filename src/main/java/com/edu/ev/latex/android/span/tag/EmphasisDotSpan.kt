/*
 * Draws a filled dot under every character of a run that is not whitespace.
 */
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint

/**
 * One dot under the middle of each character (emphasis marks).
 */
class EmphasisDotSpan : RangeTag() {
    override fun draw(canvas: Canvas, x: Float, top: Int, baseline: Float, text: String, paint: Paint) {
        val y = baseline + paint.fontMetrics.descent
        // The dots sit one full descent below the baseline; with a stroke width of 2 the radius is
        // 3.
        val radius = getStrokeWidth() * 1.5f
        val style = paint.style
        paint.style = Paint.Style.FILL
        var left = x
        for (c in text) {
            // Each character is measured alone so its dot lands at its own centre; whitespace
            // still moves left forward, without a dot.
            val width = paint.measureText(c.toString())
            if (!c.isWhitespace()) {
                canvas.drawCircle(left + width / 2, y, radius, paint)
            }
            left += width
        }
        // The style is restored so the caller's paint is left as it came.
        paint.style = style
    }
}
