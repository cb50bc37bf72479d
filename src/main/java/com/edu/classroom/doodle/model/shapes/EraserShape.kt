/*
 * Erases by filling stroke outlines with a CLEAR transfer mode. Each addSegment call appends a
 * segment's outline to both path and savePath, and may also paint the accumulated path onto the
 * host view's draw canvas. draw and drawPreview fill savePath, and draw defers to a parent shape
 * when one is set. onSizeChanged resets both paths and rebuilds them from every stored segment
 * without painting, so the segments must be kept for that replay.
 */
package com.edu.classroom.doodle.model.shapes

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.edu.classroom.doodle.host.DoodleHost
import java.util.Collections
import java.util.LinkedList

class EraserShape(shapeSequence: Int, timestamp: Long, posX: Float, posY: Float, color: Int,
                  strokeWidth: Float, owner: String, doodleBridge: DoodleHost) : BaseShape(
        shapeSequence, timestamp, posX, posY, owner, color, strokeWidth, doodleBridge) {

    private val path: Path = Path()
    private val savePath: Path = Path()
    /**
     * Kept in the order they were added, so onSizeChanged replays them in the same order.
     */
    private val segments: MutableList<StrokeSegment> = Collections.synchronizedList(
            LinkedList())

    init {
        paint.isDither = true
        paint.style = Paint.Style.FILL
        paint.color = color
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        // CLEAR makes the filled area transparent instead of painting the color.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun draw(canvas: Canvas?) {
        if (!isDrawable) return
        if (parent != null) {
            parent!!.draw(canvas)
        } else {
            canvas?.drawPath(savePath, paint)
        }
    }

    override fun drawPreview(canvas: Canvas?) {
        if (canvas == null || !dirty) return
        canvas.drawPath(savePath, paint)
    }

    override fun onSizeChanged(width: Int, height: Int) {
        path.reset()
        savePath.reset()
        synchronized(this) {
            synchronized(this) {
                segments.forEach {
                    it.draw(board.requireDoodleView().drawCanvas, path, false,
                            savePath)
                }
            }
        }
    }

    fun addSegment(segment: StrokeSegment?, doodle: Boolean) {
        synchronized(this) {
            if (segment == null) return
            if (segment.points.isEmpty()) return
            // The paint must be set before draw, because a segment without a paint throws.
            segment.setPaint(paint)
            segments.add(segment)
            segment.draw(board.requireDoodleView().drawCanvas, path,
                    doodle && isDrawable, savePath)
        }
    }
}
