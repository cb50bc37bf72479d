/*
 * Its draw is empty, so adding it as a range tag only records a range and paints nothing.
 */
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Marks the base text of a ruby; its annotation is left out of the text, so nothing is drawn.
 */
class RubySpan : RangeTag() {
    override fun draw(canvas: Canvas, x: Float, top: Int, baseline: Float, text: String, paint: Paint) {
    }
}
