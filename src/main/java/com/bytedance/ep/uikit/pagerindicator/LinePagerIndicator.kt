/*
 * Draws a bar along the view's bottom edge under the tab at the current position. As the scroll
 * offset grows, the bar slides and resizes toward the next tab. Title bounds and scroll state
 * arrive through the PagerIndicator callbacks, and each one is followed by a redraw.
 */
package com.bytedance.ep.uikit.pagerindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

/** A line under the selected tab's content; lineHeight 0 hides it. */
class LinePagerIndicator(context: Context) : View(context), PagerIndicator {
    var lineHeight: Float = 3 * resources.displayMetrics.density
    var lineColor: Int = Color.BLACK
        set(value) {
            field = value
            paint.color = value
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = lineColor }
    private var bounds: List<Rect> = emptyList()
    private var position = 0
    private var offset = 0f

    override fun onPositionDataProvide(titleBounds: List<Rect>) {
        bounds = titleBounds
        invalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float) {
        this.position = position
        this.offset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        onPageScrolled(position, 0f)
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn before bounds arrive, or when the position has no bounds.
        val current = bounds.getOrNull(position) ?: return
        if (lineHeight <= 0f) {
            return
        }
        // The last tab has no next one, so it interpolates toward itself.
        val next = bounds.getOrNull(position + 1) ?: current
        // Example: a left edge moving from 0 to 100 with offset 0.25 gives 25.
        val left = current.left + (next.left - current.left) * offset
        val right = current.right + (next.right - current.right) * offset
        canvas.drawRect(left, height - lineHeight, right, height.toFloat(), paint)
    }
}
