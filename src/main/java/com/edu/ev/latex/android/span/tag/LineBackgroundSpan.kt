/*
 * Collects range tags and, each time Android draws a line's background, draws each tag's share of
 * that line in the order the tags were added.
 */
package com.edu.ev.latex.android.span.tag

import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

/**
 * Draws every range tag of the text line by line, under the part of each line it covers.
 */
class LineBackgroundSpan : android.text.style.LineBackgroundSpan {
    private val tags = ArrayList<RangeTag>()

    fun addTag(tag: RangeTag) {
        tags.add(tag)
    }

    override fun drawBackground(
        canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        for (tag in tags) {
            // Start and end are ordered with min and max, so a tag given end before start still
            // works, then clipped to the line: a tag over 5..12 draws 10..12 on a line spanning
            // 10..20.
            val tagStart = max(start, min(tag.startOffset, tag.endOffset))
            val tagEnd = min(end, max(tag.startOffset, tag.endOffset))
            if (tagStart >= tagEnd) {
                continue
            }
            // The tag's x is the line's left edge plus the width of the line's text before the
            // tag, measured with the same paint.
            val x = left + paint.measureText(text, start, tagStart)
            tag.draw(canvas, x, top, baseline.toFloat(), text.subSequence(tagStart, tagEnd).toString(), paint)
        }
    }
}
