/*
 * Draws filled dots along the measured text, below the baseline by half the font's descent plus
 * one dot size, and restores the paint's style afterwards.
 */
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint
import com.edu.ev.latex.common.platform.PlatformConfig
import com.edu.ev.latex.common.platform.dip

/**
 * A row of dots under the text, dotSize wide and dotSpacing apart.
 */
open class DotLineSpan : RangeTag() {
    var dotSpacing: Int = PlatformConfig.context.dip(4)
    var dotSize: Int = PlatformConfig.context.dip(2)

    override fun draw(canvas: Canvas, x: Float, top: Int, baseline: Float, text: String, paint: Paint) {
        val width = paint.measureText(text)
        val y = baseline + paint.fontMetrics.descent / 2 + dotSize
        val radius = dotSize / 2f
        val style = paint.style
        paint.style = Paint.Style.FILL
        var dotX = x + radius
        // Example: with dotSize 2, dotSpacing 4 and a text width of 20, dots are drawn at x+1,
        // x+7, x+13 and x+19.
        while (dotX <= x + width) {
            canvas.drawCircle(dotX, y, radius, paint)
            dotX += dotSize + dotSpacing
        }
        paint.style = style
    }
}
